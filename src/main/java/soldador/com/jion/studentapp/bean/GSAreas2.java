/*
 * Describes one school campus: address, phone, code and name, coordinates as text, a
 * GSSchoolLocation, a selected flag and a list of Photo entries. The class is Serializable, and
 * the nested Photo type is too.
 */
package soldador.com.jion.studentapp.bean;

import java.io.Serializable;

/**
 * 一个校区
 */
public class GSAreas2 implements Serializable{

	private String Address;
	private String TEL;
	private String Code;
	private String Name;

	/**
	 * Lat and Lng are strings, so using them as numbers needs a parse such as Double.parseDouble,
	 * which throws on null or non-numeric text.
	 */
	private String Lat;
	private String Lng;

	/**
	 * Location holds position data alongside Lat and Lng, and the two are set independently of
	 * each other.
	 */
	private GSSchoolLocation Location;

	/**
	 * isSelected defaults to false and is read and written through isSelected and setSelected.
	 */
	private boolean isSelected;

	public String getLat() {
		return Lat;
	}

	public void setLat(String lat) {
		Lat = lat;
	}

	public String getLng() {
		return Lng;
	}

	public void setLng(String lng) {
		Lng = lng;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	public void setAddress(String Address){
		this.Address = Address;
	}
	public String getAddress(){
		return this.Address;
	}
	public void setTEL(String TEL){
		this.TEL = TEL;
	}
	public String getTEL(){
		return this.TEL;
	}
	public void setCode(String Code){
		this.Code = Code;
	}
	public String getCode(){
		return this.Code;
	}
	public void setName(String Name){
		this.Name = Name;
	}
	public String getName(){
		return this.Name;
	}
	public GSSchoolLocation getLocation() {
		return Location;
	}
	public void setLocation(GSSchoolLocation location) {
		Location = location;
	}
	/**
	 * The school's photos, shown from the search results' school card.
	 */
	private java.util.List<Photo> Photos;
	/**
	 * Photos has a getter but no setter, so only code that writes the field directly can fill it;
	 * until then it is null.
	 */
	public java.util.List<Photo> getPhotos() {
		return Photos;
	}
	/** One photo of a school: its address. */
	public static class Photo implements Serializable {
		/**
		 * Photo holds a single text value that has only a getter, so, like Photos, it is filled
		 * from outside the accessors.
		 */
		private String Photo;
		public String getPhoto() {
			return Photo;
		}
	}
}
