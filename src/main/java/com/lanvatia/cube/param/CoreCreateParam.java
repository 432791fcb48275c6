/*
 * Holds the settings used to create a speech engine core and renders them as the JSON creation
 * string. The non-string constructors build typed sections: key, provision, VAD and profiling
 * every time, plus either a cloud section (online) or a native-resource section (offline), never
 * both. The string constructor enters manual mode instead, where the raw JSON is the whole
 * configuration, the typed sections stay null, and every section accessor returns a default or
 * does nothing. getCoreCreateParams merges the sections into a fresh object unless raw JSON is
 * present, and getSupportCoreTypes derives the usable core types from whichever of cloud or native
 * was configured.
 */
package com.lanvatia.cube.param;

import com.lanvatia.core.CoreType;
import com.lanvatia.cube.NativeResource;
import com.lanvatia.cube.pattern.Cloud;
import com.lanvatia.cube.pattern.Key;
import com.lanvatia.cube.pattern.Native;
import com.lanvatia.cube.pattern.Prof;
import com.lanvatia.cube.pattern.Protocol;
import com.lanvatia.cube.pattern.Provision;
import com.lanvatia.cube.pattern.Vad;
import com.rennoria.sdk.agent.engine.external.JSONObjectInstrumentation;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base params for creating a core.
 */
public class CoreCreateParam extends CoreParam {
	final static String TAG = "CoreCreateParam";
	/**
	 * Set only by the string constructor and never cleared; it keeps the accessors from
	 * dereferencing the section objects that manual mode leaves null.
	 */
	private boolean isManual;

	private Key _key;

	private Key getKey() {
		return _key;
	}

	private void setKey(Key key) {
		this._key = key;
	}

	private Provision _provision;

	private Provision getProvision1() {
		return _provision;
	}

	private void setProvision1(Provision pro) {
		this._provision = pro;
	}

	private Cloud _cloud;

	private Cloud getCloud() {
		return _cloud;
	}

	private void setCloud(Cloud cloud) {
		this._cloud = cloud;
	}

	private Native _native;

	private Native getNative() {
		return _native;
	}

	private void setNative(Native nativ) {
		this._native = nativ;
	}

	private Vad _vad;

	private Vad getVad() {
		return _vad;
	}

	private void setVad(Vad vad) {
		this._vad = vad;
	}

	private Prof _prof;

	private Prof getProf() {
		return _prof;
	}

	private void setProf(Prof prof) {
		this._prof = prof;
	}

	/**
	 * Each getter returns null, false or 0 in manual mode, because the settings then exist only in
	 * the raw JSON string, and a cloud or native getter does the same when that section is absent.
	 */
	public String getAppKey() {
		return (isManual) ? null : getKey().getAppKey();
	}

	public void setAppKey(String appKey) {
		if (!isManual)
			getKey().setAppKey(appKey);
	}

	public String getSecretKey() {
		return (isManual) ? null : getKey().getSecretKey();
	}

	public void setSecretKey(String secret) {
		if (!isManual)
			getKey().setSecretKey(secret);
	}

	public String getProvision() {
		return (isManual) ? null : getProvision1().getProvisionPath();
	}

	public void setProvision(String provisionFile) {
		if (!isManual)
			getProvision1().setProvisionPath(provisionFile);
	}

	/**
	 * Cloud and native accessors also check their own section for null, because each non-manual
	 * constructor creates only one of the two.
	 */
	public boolean isCloudEnable() {
		return (isManual || _cloud == null) ? false : getCloud().isEnable();
	}

	public void setCloudEnable(boolean enable) {
		if (!isManual && _cloud != null)
			getCloud().setEnable(enable);
	}

	public String getCloudServer() {
		return (isManual || _cloud == null) ? null : getCloud().getServer();
	}

	public void setCloudServer(String server) {
		if (!isManual && _cloud != null)
			getCloud().setServer(server);
	}

	public Protocol getCloudProtocol() {
		return (isManual || _cloud == null) ? null : getCloud().getProtocol();
	}

	public void setCloudProtocol(Protocol protocol) {
		if (!isManual && _cloud != null)
			getCloud().setProtocol(protocol);
	}

	public String getCloudServerList() {
		return (isManual || _cloud == null) ? null : getCloud().getServerList();
	}

	public void setCloudServerList(String serverList) {
		if (!isManual && _cloud != null)
			getCloud().setServerList(serverList);
	}

	public int getCloudConnectTimeout() {
		return (isManual || _cloud == null) ? 0 : getCloud().getConnectTimeout();
	}

	/**
	 * Setters guarded by isManual (and, for cloud and native, by the section) are ignored rather
	 * than writing to a missing sub-object.
	 */
	public void setCloudConnectTimeout(int connectTimeout) {
		if (!isManual && _cloud != null)
			getCloud().setConnectTimeout(connectTimeout);
	}

	public int getCloudServerTimeout() {
		return (isManual || _cloud == null) ? 0 : getCloud().getServerTimeout();
	}

	public void setCloudServerTimeout(int cloudServerTimeout) {
		if (!isManual && _cloud != null)
			getCloud().setServerTimeout(cloudServerTimeout);
	}

	public boolean isNativeEnable() {
		return (isManual || _native == null) ? false : getNative().isEnable();
	}

	public void setNativeEnable(boolean enable) {
		if (!isManual && _native != null)
			getNative().setEnable(enable);
	}

	public List<NativeResource> getNativeResources() {
		return (isManual || _native == null) ? null : getNative().getNativeResources();
	}

	public void setNativeResources(List<NativeResource> resources) {
		if (!isManual && _native != null)
			getNative().setNativeResources(resources);
	}

	/**
	 * VAD, profiling, key and provision accessors check only isManual, relying on every non-manual
	 * constructor creating those sections.
	 */
	public boolean isVadEnable() {
		return (isManual) ? false : getVad().isVadEnable();
	}

	public void setVadEnable(boolean enable) {
		if (!isManual)
			getVad().setVadEnable(enable);
	}

	public String getVadResPath() {
		return (isManual) ? null : getVad().getVadPath();
	}

	public void setVadResPath(String vadResPath) {
		if (!isManual)
			getVad().setVadPath(vadResPath);
	}

	public int getVadSpeechLowSeek() {
		return (isManual) ? 0 : getVad().getSpeechLowSeek();
	}

	public void setVadSpeechLowSeek(int vadSpeechLowSeek) {
		if (!isManual)
			getVad().setSpeechLowSeek(vadSpeechLowSeek);
	}

	public int getVadSampleRate() {
		return (isManual) ? 0 : getVad().getSampleRate();
	}

	public void setVadSampleRate(int vadSampleRate) {
		if (!isManual)
			getVad().setSampleRate(vadSampleRate);
	}

	public boolean isVadStrip() {
		return (isManual) ? false : getVad().getStrip();
	}

	public void setVadStrip(boolean vadStrip) {
		if (!isManual)
			getVad().setStrip(vadStrip);
	}

	public boolean isProfEnable() {
		return (isManual) ? false : getProf().isEnable();
	}

	public void setProfEnable(boolean profEnable) {
		if (!isManual)
			getProf().setEnable(profEnable);
	}

	public String getProfOutput() {
		return (isManual) ? null : getProf().getOutput();
	}

	public void setProfOutput(String profOutput) {
		if (!isManual)
			getProf().setOutput(profOutput);
	}

	/**
	 * Default online setup: a cloud section built from a fixed server address, VAD disabled, and
	 * no native section.
	 */
	public CoreCreateParam() {
		setNative(null);
		setOnline(true);
		setKey(new Key());
		setProvision1(new Provision());
		setCloud(new Cloud("ws://cloud.speech.example:8080"));
		setVad(new Vad(false));
		setProf(new Prof());
	}

	public CoreCreateParam(String cloudServer, int cloudConnectTimeout,
			int cloudServerTimeout, boolean vadEnable) {
		setNative(null);
		setOnline(true);
		setKey(new Key());
		setProvision1(new Provision());
		setCloud(new Cloud(cloudServer, cloudConnectTimeout, cloudServerTimeout));
		setVad(new Vad(vadEnable));
		setProf(new Prof());
	}

	/**
	 * Offline setup: the cloud section is null, so getCoreCreateParams emits no cloud key and
	 * getSupportCoreTypes lists one core type per native resource.
	 */
	public CoreCreateParam(List<NativeResource> nativeResources, boolean vadEnable) {
		setCloud(null);
		setOnline(false);
		setKey(new Key());
		setNative(new Native(nativeResources));
		setProvision1(new Provision());
		setVad(new Vad(vadEnable));
		setProf(new Prof());
	}

	public CoreCreateParam(String params) {
		// Set before parsing so that the typed accessors are disabled even if the JSON turns out
		// to be malformed.
		isManual = true;
		setJsonConfig(params);
		try {
			JSONObject object = new JSONObject(params);
			// The online flag is true exactly when the JSON has a top-level cloud key; for
			// example, {"cloud":{...},"appKey":"k"} is online and also copies k into the shared
			// config.
			setOnline(object.has("cloud"));
			if (object.has("appKey")) {
				getConfig().setAppKey(object.getString("appKey"));
			}
			if (object.has("secretKey")) {
				getConfig().setSecretKey(object.getString("secretKey"));
			}
			if (object.has("userId")) {
				getConfig().setUserId(object.getString("userId"));
			}
		} catch (JSONException e) {
			// A parse or type failure is only printed. Fields after the failing step are left
			// unset, and if the string is not valid JSON the online flag is never set here.
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilt from scratch on each getCoreCreateParams call; insertJson writes into it, so it must
	 * be assigned before insertJson runs.
	 */
	private volatile JSONObject engineParams;

	/**
	 * Copies every top-level key of json into engineParams, overwriting any existing entry with
	 * the same key; a null argument is ignored.
	 */
	private void insertJson(JSONObject json) throws JSONException {
		if (json != null) {
			@SuppressWarnings("unchecked")
			Iterator<String> ite = json.keys();
			while (ite.hasNext()) {
				String key = ite.next();
				engineParams.put(key, json.get(key));
			}
		}
	}

	@Override
	public String getCoreCreateParams() throws JSONException {
		// Any non-null jsonConfig is returned unchanged, bypassing the typed sections entirely.
		if (jsonConfig != null)
			return jsonConfig;
		engineParams = new JSONObject();
		// Key and provision fields are flattened into the top level, with provision last so it
		// wins on a shared key name, while cloud, native, vad and prof are nested under their own
		// keys.
		if (_key != null)
			insertJson(getKey().toJsonObject());
		if (_provision != null)
			insertJson(getProvision1().toJsonObject());
		if (_cloud != null)
			engineParams.put("cloud", getCloud().toJsonObject());
		if (_native != null)
			engineParams.put("native", getNative().toJsonObject());
		if (_vad != null)
			engineParams.put("vad", getVad().toCreateJsonObject());
		if (_prof != null)
			engineParams.put("prof", getProf().toJsonObject());
		// engineParams was just assigned a JSONObject, so the instrumented toString branch is the
		// one taken.
		return !(engineParams instanceof JSONObject) ? engineParams.toString()
				: JSONObjectInstrumentation.toString((JSONObject) engineParams);
	}

	@Override
	public String getCoreLaunchParams() throws JSONException {
		// This class serves creation params only; asking it for launch params always throws.
		throw new JSONException("Forbiddened.");
	}

	public CoreType[] getSupportCoreTypes() {
		// Cloud is checked first, so an online setup reports the fixed list of seven English and
		// Chinese scoring types.
		if (_cloud != null) {
			return new CoreType[] { CoreType.en_word_score,
					CoreType.en_sent_score, CoreType.en_pred_score,
					CoreType.en_sent_syn, CoreType.cn_word_score,
					CoreType.cn_sent_score, CoreType.cn_sent_syn };
		} else if (_native != null) {
			List<NativeResource> resources = _native.getNativeResources();
			if (resources != null && !resources.isEmpty()) {
				CoreType[] coretypes = new CoreType[resources.size()];
				// Each slot comes from indexOf, the position of the first equal element, so for
				// distinct resources [A, B] the result is [A's type, B's type].
				for (NativeResource resource : resources)
					coretypes[resources.indexOf(resource)] = resource
							.getCoreType();
				return coretypes;
			}
		}
		// Returned in manual mode, and for an offline setup whose resource list is null or empty.
		return null;
	}

}
