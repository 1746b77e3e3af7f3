/*
 * Reads session data: the token from the pfref preferences, and the user description and token
 * state from the Login object kept in Hawk under HawkConst.LOGIN.
 */
package pl.ralririo.smokterminal.Rest;

import android.content.Context;
import android.content.SharedPreferences;

import com.orhanobut.hawk.Hawk;

import org.apache.commons.lang3.StringUtils;

import pl.ralririo.smokterminal.Utils.HawkConst;
import pl.ralririo.smokterminal.entity.Login;

public class Session {

    private static SharedPreferences sp;

    /**
     * Returns the stored scToken, or an empty string when it is missing or empty; never null.
     */
    public static String getToken(Context context) {
        String token;
        sp = context.getSharedPreferences("pfref", Context.MODE_PRIVATE);
        token = sp.getString("scToken", "");
        if (!StringUtils.isEmpty(token)) {
            return token;
        }
        return "";
    }

    public static String getUsername() {
        String username = "";
        Login l = Hawk.get(HawkConst.LOGIN, null);
        if(l != null) {
            if(l.getUser_descr() != null && !l.getUser_descr().isEmpty()) {
                username = l.getUser_descr();
            }
        }
        return username;
    }

    /**
     * True only when a Login is stored in Hawk and its sctoken is non-empty; the pfref scToken is
     * not consulted.
     */
    public static boolean isLoggedIn() {
        Login l = Hawk.get(HawkConst.LOGIN, null);
        if(l != null) {
            if(l.getSctoken() != null && !l.getSctoken().isEmpty()) {
                return true;
            }
        }
        return false;
    }

}
