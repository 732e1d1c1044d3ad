/*
 * Fetches the help page: a new ContentStackApiClientInterface is built with the caller's token,
 * and its prepared call is run through execute with the response read as HelpPageMDTO.
 */
package com.veldaro.consumermobile.common.network.mbff;

import android.content.Context;

import com.veldaro.mbff.dto.HelpPageMDTO;
import com.veldaro.mbff.invoker.ApiException;

public class ContentStackNetworkManager {

    // ================================ CONTRACT

    @SuppressWarnings({"unused"})
    public static HelpPageMDTO getHelpPage(Context context, String authToken) throws ApiException {
        ContentStackApiClientInterface apiClientInterface = new ContentStackApiClientInterface(context, authToken);

        return apiClientInterface.execute(context, apiClientInterface.getContentStackApi().getHelpPageUsingGETCall(null), HelpPageMDTO.class);
    }
}
