/*
 * Read-only holder for a start message, plan name and trial message, each fixed at an empty string
 * with a getter only.
 */
package jp.taltevia.nyankogame.models;

public final class StartupModel {
    private final String StartMessage = "";
    private final String PlanName = "";
    private final String TrialMessage = "";
    public final String getStartMessage() {
        return this.StartMessage;
    }
    public final String getPlanName() {
        return this.PlanName;
    }
    public final String getTrialMessage() {
        return this.TrialMessage;
    }

}
