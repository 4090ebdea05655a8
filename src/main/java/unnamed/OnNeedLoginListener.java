package unnamed;

/** Told when the cloud refuses the session: the user has to log in again. */
public interface OnNeedLoginListener {
    void onNeedLogin();
}
