/*
 * Checks collections and login form input. Each field check shows a toast through the given
 * MvpView for the first rule that fails and returns false.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Collection;

public class Validator {
    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isValidPhone(MvpView view, String phone) {
        if (TextUtils.isEmpty(phone)) {
            view.showToast("请输入手机号");
            return false;
        }
        // Only the length is checked, so any 11-character string passes, whether it is digits or
        // not.
        if (phone.length() != 11) {
            view.showToast("请输入11位的手机号");
            return false;
        }
        return true;
    }

    public static boolean isValidPassword(MvpView view, String password) {
        if (TextUtils.isEmpty(password)) {
            view.showToast("请输入密码");
            return false;
        }
        // The bounds are inclusive: 6 and 11 characters pass, while 5 and 12 fail.
        if (password.length() < 6 || password.length() > 11) {
            view.showToast("请输入6到11位密码");
            return false;
        }
        return true;
    }

    public static boolean isValidCode(MvpView view, String code) {
        if (TextUtils.isEmpty(code)) {
            view.showToast("请输入验证码");
            return false;
        }
        // Any non-empty code passes, with no length or format check.
        return true;
    }
}
