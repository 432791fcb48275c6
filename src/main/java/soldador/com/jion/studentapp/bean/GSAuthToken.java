/*
 * Stores three token strings, pToken, pRefreshToken and token, each with a plain getter and
 * setter, in a Serializable holder.
 */
package soldador.com.jion.studentapp.bean;

import java.io.Serializable;

public class GSAuthToken implements Serializable {

    // token
	private String pToken;

	/**
	 * pRefreshToken is set on its own; setting pToken or token leaves it unchanged.
	 */
	private String pRefreshToken;

    // token
    private String token;
    public String getpToken() {
        return pToken;
    }

    public void setpToken(String pToken) {
        this.pToken = pToken;
    }

    public String getpRefreshToken() {
        return pRefreshToken;
    }

    public void setpRefreshToken(String pRefreshToken) {
        this.pRefreshToken = pRefreshToken;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
