package callbacks;

/**
 * Profile-install diagnostics callback.
 */
public interface InstallCallback {
    void onDiagnostic();

    /**
     * Receives a result code and details, whose type is not fixed here.
     */
    void onResult(int code, Object details);
}
