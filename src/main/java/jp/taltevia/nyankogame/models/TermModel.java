package jp.taltevia.nyankogame.models;

import app.util.z_2;

/**
 * Both texts start as empty strings, so reading them before any setter runs never gives null.
 */
public final class TermModel {
    private String Terms = "";
    private String Privacy = "";
    public final String getTerms() {
        return this.Terms;
    }
    public final void setTerms(String terms) {
        z_2.n(terms, "<set-?>");
        this.Terms = terms;
    }
    public final String getPrivacy() {
        return this.Privacy;
    }
    public final void setPrivacy(String privacy) {
        z_2.n(privacy, "<set-?>");
        this.Privacy = privacy;
    }
}
