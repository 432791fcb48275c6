/*
 * Groups course details into three parts: an InfoBean of class facts, a CourseIntroBean with a
 * description and a list of LessonsBean entries, and a TeacherIntroBean. InfoBean and
 * CourseIntroBean are inner classes, so each instance is tied to an enclosing LessonsDetail, and
 * each LessonsBean is tied in turn to a CourseIntroBean; TeacherIntroBean is static and needs no
 * outer object. Dates, times, prices and counts are all kept as strings, and the accessors neither
 * parse nor check them.
 */
package soldador.com.jion.studentapp.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable, so an InfoBean or CourseIntroBean can be written out together with its hidden
 * reference to the enclosing LessonsDetail; without this the inner objects could not be serialized
 * either.
 */
public class LessonsDetail implements Serializable {

    private InfoBean Info;
    private CourseIntroBean CourseIntro;
    private TeacherIntroBean TeacherIntro;

    public InfoBean getInfo() {
        return Info;
    }

    public void setInfo(InfoBean Info) {
        this.Info = Info;
    }

    public CourseIntroBean getCourseIntro() {
        return CourseIntro;
    }

    public void setCourseIntro(CourseIntroBean CourseIntro) {
        this.CourseIntro = CourseIntro;
    }

    public TeacherIntroBean getTeacherIntro() {
        return TeacherIntro;
    }

    public void setTeacherIntro(TeacherIntroBean TeacherIntro) {
        this.TeacherIntro = TeacherIntro;
    }

    /**
     * Non-static inner class: outside LessonsDetail an instance is made as detail.new InfoBean(),
     * and it keeps a reference to that detail, which is serialized along with it.
     */
    public class InfoBean implements Serializable {

        private String Address;
        private String AgencyFund;
        private String AreaName;
        /**
         * BeginOn and EndOn are strings here, unlike the Date fields of LessonEntity, so their
         * format is whatever was stored.
         */
        private String BeginOn;
        private String ClassStatus;
        private String ClassTime;
        private String Code;
        private String Deposit;
        private String EndOn;
        /**
         * ExistInShoppingCart and ExistInWishlist are primitive booleans that default to false;
         * their getters use the get prefix, as in getExistInShoppingCart(), rather than is.
         */
        private boolean ExistInShoppingCart;
        private boolean ExistInWishlist;
        private String Icon;
        private String Name;
        /**
         * Price, Deposit, AgencyFund and ManageFee are strings, so sums or comparisons need
         * parsing first, for example with new BigDecimal; compared as text, "900" sorts after
         * "1200" because '9' comes after '1'.
         */
        private String Price;
        private String Semester;
        private String ShareUrl;
        private String ManageFee; //学费

        public String getManageFee() {
            return ManageFee;
        }

        public void setManageFee(String manageFee) {
            ManageFee = manageFee;
        }

        public String getAgencyFund() {
            return AgencyFund;
        }

        public void setAgencyFund(String AgencyFund) {
            this.AgencyFund = AgencyFund;
        }

        public String getAreaName() {
            return AreaName;
        }

        public void setAreaName(String AreaName) {
            this.AreaName = AreaName;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getBeginOn() {
            return BeginOn;
        }

        public void setBeginOn(String BeginOn) {
            this.BeginOn = BeginOn;
        }

        public String getClassStatus() {
            return ClassStatus;
        }

        public void setClassStatus(String ClassStatus) {
            this.ClassStatus = ClassStatus;
        }

        public String getClassTime() {
            return ClassTime;
        }

        public void setClassTime(String ClassTime) {
            this.ClassTime = ClassTime;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public String getDeposit() {
            return Deposit;
        }

        public void setDeposit(String Deposit) {
            this.Deposit = Deposit;
        }

        public String getEndOn() {
            return EndOn;
        }

        public void setEndOn(String EndOn) {
            this.EndOn = EndOn;
        }

        public boolean getExistInShoppingCart() {
            return ExistInShoppingCart;
        }

        public void setExistInShoppingCart(boolean ExistInShoppingCart) {
            this.ExistInShoppingCart = ExistInShoppingCart;
        }

        public boolean getExistInWishlist() {
            return ExistInWishlist;
        }

        public void setExistInWishlist(boolean ExistInWishlist) {
            this.ExistInWishlist = ExistInWishlist;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getIcon() {
            return Icon;
        }

        public void setIcon(String Icon) {
            this.Icon = Icon;
        }

        public String getShareUrl() {
            return ShareUrl;
        }

        public void setShareUrl(String ShareUrl) {
            this.ShareUrl = ShareUrl;
        }

        public String getSemester() {
            return Semester;
        }

        public void setSemester(String Semester) {
            this.Semester = Semester;
        }
    }

    /**
     * Inner class of LessonsDetail; a CourseIntroBean must be created from a LessonsDetail
     * instance, and its LessonsBean entries from a CourseIntroBean instance, as in intro.new
     * LessonsBean().
     */
    public class CourseIntroBean implements Serializable {

        private String Description;
        /**
         * Declared as ArrayList rather than List, so setLessons accepts only an ArrayList; the
         * getter returns the stored list itself, so adding to it changes this bean.
         */
        private ArrayList<LessonsBean> Lessons;

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public ArrayList<LessonsBean> getLessons() {
            return Lessons;
        }

        public void setLessons(ArrayList<LessonsBean> Lessons) {
            this.Lessons = Lessons;
        }

        /**
         * Each LessonsBean holds a reference to its CourseIntroBean and, through it, to the
         * LessonsDetail, so serializing one lesson writes the whole enclosing detail.
         */
        public class LessonsBean implements Serializable {

            private String BeginOn;
            private String EndOn;
            /**
             * Date is a String field here; this file does not import java.util.Date, so the name
             * clashes with nothing.
             */
            private String Date;
            private String LessonNo;

            public String getBeginOn() {
                return BeginOn;
            }

            public void setBeginOn(String BeginOn) {
                this.BeginOn = BeginOn;
            }

            public String getEndOn() {
                return EndOn;
            }

            public void setEndOn(String EndOn) {
                this.EndOn = EndOn;
            }

            public String getDate() {
                return Date;
            }

            public void setDate(String Date) {
                this.Date = Date;
            }

            public String getLessonNo() {
                return LessonNo;
            }

            public void setLessonNo(String LessonNo) {
                this.LessonNo = LessonNo;
            }
        }
    }

    /**
     * Static nested class, so new LessonsDetail.TeacherIntroBean() works on its own and carries no
     * reference to a LessonsDetail.
     */
    public static class TeacherIntroBean implements Serializable {

        private String Code;
        /**
         * FavorableRate, Stars and EvaluationCount are strings like the other numeric values in
         * this file, so they must be parsed before any arithmetic.
         */
        private String FavorableRate;
        private String Stars;
        private String EvaluationCount;
        /**
         * Icons, Grades and Subjects are ArrayLists passed in and handed out by reference; a
         * caller that edits a returned list edits this bean, and after setting null the getter
         * returns null.
         */
        private ArrayList<String> Icons;
        private ArrayList<String> Grades;
        private ArrayList<String> Subjects;
        private String Intro;
        private String Name;
        private String ShareUrl;
        /**
         * Spelling and sort_letter are plain strings that the class never derives from Name; they
         * stay null until set.
         */
        private String Spelling;
        private String sort_letter;

        public String getSpelling() {
            return Spelling;
        }

        public void setSpelling(String spelling) {
            Spelling = spelling;
        }

        public String getSort_letter() {
            return sort_letter;
        }

        public void setSort_letter(String sort_letter) {
            this.sort_letter = sort_letter;
        }

        public String getShareUrl() {
            return ShareUrl;
        }

        public void setShareUrl(String shareUrl) {
            ShareUrl = shareUrl;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public ArrayList<String> getIcons() {
            return Icons;
        }

        public void setIcons(ArrayList<String> Icons) {
            this.Icons = Icons;
        }

        public ArrayList<String> getGrades() {
            return Grades;
        }

        public void setGrades(ArrayList<String> Grades) {
            this.Grades = Grades;
        }

        public ArrayList<String> getSubjects() {
            return Subjects;
        }

        public void setSubjects(ArrayList<String> Subjects) {
            this.Subjects = Subjects;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getFavorableRate() {
            return FavorableRate;
        }

        public void setFavorableRate(String FavorableRate) {
            this.FavorableRate = FavorableRate;
        }

        public String getIntro() {
            return Intro;
        }

        public void setIntro(String Intro) {
            this.Intro = Intro;
        }

        public String getEvaluationCount() {
            return EvaluationCount;
        }

        public void setEvaluationCount(String EvaluationCount) {
            this.EvaluationCount = EvaluationCount;
        }

        public String getStars() {
            return Stars;
        }

        public void setStars(String Stars) {
            this.Stars = Stars;
        }
    }
}
