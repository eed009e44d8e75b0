package unnamed;

/** Results of a camera status check: checkResult and promptResult hold the two query results, outcome the result of the check. */
public final class CameraStatus {
    public int checkResult;
    public int promptResult;
    public int outcome;
}
