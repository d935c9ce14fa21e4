/*
 * Turns every authentication challenge OkHttp passes here into a TokenErrorException, which the
 * error consumers answer by clearing the last login user.
 */
package unnamed;

import com.mivaro.beusoft.base.retrofit.TokenErrorException;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * Treats an authentication challenge from the server as an invalid token.
 */
public class TokenAuthenticator implements Authenticator {

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        throw new TokenErrorException();
    }
}
