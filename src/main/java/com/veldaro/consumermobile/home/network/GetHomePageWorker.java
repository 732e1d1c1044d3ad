package com.veldaro.consumermobile.home.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.mbff.dto.ButtonComponentMDTO;
import com.veldaro.mbff.dto.DeliveredContentMDTO;
import com.veldaro.mbff.dto.HomePageMDTO;
import com.veldaro.mbff.invoker.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * Worker to fetch the {@link HomePageMDTO} data.
 */
public class GetHomePageWorker extends BaseWorker {

    /**
     * Instantiates a new GetHomePageWorker.
     *
     * @param context      The application {@link Context}
     * @param workerParams Parameters to setup the internal state of this worker
     */
    public GetHomePageWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * @return the default home page if the network call fails.
     */
    private HomePageMDTO getDefaultHomePage() {
        HomePageMDTO homePageMDTO = new HomePageMDTO();

        DeliveredContentMDTO homePageContent = new DeliveredContentMDTO();
        homePageContent.setIsFeatured(true);
        List<ButtonComponentMDTO> buttons = new ArrayList<>();

        ButtonComponentMDTO numero1Uno = new ButtonComponentMDTO();
        numero1Uno.setAction("veldaro://order?page=order");
        numero1Uno.setButtonTextColor("#FFFFFF");
        numero1Uno.setColor("#8CB500");
        numero1Uno.setText("New Order");
        buttons.add(numero1Uno);


        ButtonComponentMDTO numero2Dos = new ButtonComponentMDTO();
        numero2Dos.setAction("veldaro://order?page=reorder");
        numero2Dos.setButtonTextColor("#000000");
        numero2Dos.setColor("#FFFFFF");
        numero2Dos.setText("Reorder");
        buttons.add(numero2Dos);

        homePageContent.setButtons(buttons);
        List<DeliveredContentMDTO> homePageContentList = new ArrayList<>();
        homePageContentList.add(homePageContent);
        homePageMDTO.setHomePageContent(homePageContentList);
        return homePageMDTO;
    }

    /**
     * Creates the request to get the home page data.
     *
     * @return A OneTimeWorkRequest to get the home page data.
     */
    public static OneTimeWorkRequest getOneTimeWorkRequest() {
        // Tagged so callers can observe or cancel this work by getTag().
        return new OneTimeWorkRequest.Builder(GetHomePageWorker.class)
                .addTag(getTag())
                .build();
    }

    /**
     * Gets the tag for the OneTimeWorkRequest
     *
     * @return the tag for the OneTimeWorkRequest
     */
    public static String getTag() {
        return "HomePageWorker";
    }

    /**
     * Method to actually perform the async work. Method is run on background thread.
     *
     * @return the {@link Result} of the work
     */
    @NonNull
    @Override
    public Result doWork() {
        final String authToken = getAuthTokenFromInputData();
        // The default page is cached even when no request can be made, then failure is still
        // reported.
        if (authToken == null) {
            PreferenceObjectWriter.putHomePage(getApplicationContext(), getDefaultHomePage());
            return returnResultFailure(createFailureOutputDataBuilder("Missing required field authToken"));
        }
        try {
            HomePageMDTO homePageMDTO = HomePageNetworkManager.getHomePageComponents(getApplicationContext(), authToken);
            // A null page or an empty content list is handled the same as a failed fetch.
            if (homePageMDTO == null || homePageMDTO.getHomePageContent().isEmpty()) {
                homePageMDTO = getDefaultHomePage();
            }
            PreferenceObjectWriter.putHomePage(getApplicationContext(), homePageMDTO);
            // With the fallback page, the counts come from a page that never set them.
            PreferenceObjectWriter.putUnreadOfferCounts(getApplicationContext(), homePageMDTO.getUnreadOfferCounts());
            return returnResultSuccess(null);
        } catch (ApiException apiException) {
            // The default page is cached but the result stays failure, so observers still see the
            // error.
            PreferenceObjectWriter.putHomePage(getApplicationContext(), getDefaultHomePage());
            return returnResultFailure(createFailureOutputDataBuilder(apiException));
        }
    }

    /**
     * Gets the a name for this worker for use in Analytics. Generally, this will be something like 'SignUp'.
     *
     * @return the a name for this worker for use in Analytics
     */
    @Override
    public String getAnalyticsName() {
        // Null: this worker supplies no analytics name.
        return null;
    }
}
