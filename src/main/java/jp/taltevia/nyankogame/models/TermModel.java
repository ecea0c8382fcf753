/*
 * Mutable holder for terms and privacy text, both starting as empty strings. Each setter rejects
 * null through Intrinsics.checkNotNullParameter, so the getters never return null.
 */
package jp.taltevia.nyankogame.models;

import kotlin.jvm.internal.Intrinsics;

public final class TermModel {
    private String Terms = "";
    private String Privacy = "";
    public final String getTerms() {
        return this.Terms;
    }
    public final void setTerms(String terms) {
        Intrinsics.checkNotNullParameter(terms, "<set-?>");
        this.Terms = terms;
    }
    public final String getPrivacy() {
        return this.Privacy;
    }
    public final void setPrivacy(String privacy) {
        Intrinsics.checkNotNullParameter(privacy, "<set-?>");
        this.Privacy = privacy;
    }
}
