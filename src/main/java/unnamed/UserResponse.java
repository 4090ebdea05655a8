package unnamed;

import com.quavador.dui.account.user.QuavaDorUserInfo;

/** The account server's answer to a user query: {"code":..,"message":..,"data":{..}}. */
public class UserResponse {
    private String code;
    private String message;
    private QuavaDorUserInfo data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public QuavaDorUserInfo getData() {
        return data;
    }
}
