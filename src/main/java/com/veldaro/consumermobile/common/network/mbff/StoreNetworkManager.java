/*
 * Static entry points for store requests. Each method creates a new StoreApiClientInterface bound
 * to the given token, asks its StoreApi for an OkHttp Call, and hands that Call to execute
 * together with the class or reflected Type the response body is mapped to. No state is kept
 * between calls except the preference entry that getAllStores reads, keyed by the request URL.
 * Every method passes on the ApiException from execute instead of handling it.
 */
package com.veldaro.consumermobile.common.network.mbff;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.mbff.dto.FuelPricesMDTO;
import com.veldaro.mbff.dto.StoreFavoritesMDTO;
import com.veldaro.mbff.dto.StoreFilterMDTO;
import com.veldaro.mbff.dto.StoreMDTO;
import com.veldaro.mbff.dto.StoreSearchMDTO;
import com.veldaro.mbff.invoker.ApiException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class StoreNetworkManager {

  public static StoreFavoritesMDTO addStoreFavorite(final Context context, final String token, final int storeNumber)
      throws ApiException {
    final StoreApiClientInterface storeInterface = new StoreApiClientInterface(context, token);
    final Call addStoreFavoriteCall = storeInterface.getStoreApi().addStoreFavoriteUsingPUTCall(storeNumber, null);
    return storeInterface.execute(context, addStoreFavoriteCall, StoreFavoritesMDTO.class);
  }

  public static List<StoreMDTO> getAllStores(final Context context, final String token) throws ApiException {
    final StoreApiClientInterface storeInterface = new StoreApiClientInterface(context, token);

    // Built with both arguments null; its URL is the preference key under which an ETag may have
    // been stored.
    final Call getAllStoresCall = storeInterface.getStoreApi().getAllStoresUsingGETCall(null, null);
    // The null default makes a missing entry come back as null rather than an empty string, which
    // is what the check below tests for.
    final String storesETag = PreferenceObjectWriter.getString(context, getAllStoresCall.request().url().toString(),
        null);

    // The element type is built at runtime because a class literal cannot carry List<StoreMDTO>.
    final Type listType = TypeToken.getParameterized(ArrayList.class, StoreMDTO.class).getType();
    // With a stored ETag, a second call is built that passes it as the first argument; without
    // one, the first call is sent unchanged. Example: no entry for the URL gives null, so
    // getAllStoresCall itself is executed.
    return storeInterface.execute(context,
        storesETag != null ? storeInterface.getStoreApi().getAllStoresUsingGETCall(storesETag, null) : getAllStoresCall,
        listType);
  }

  public static List<Integer> getStoreFavorites(final Context context, final String token) throws ApiException {
    final StoreApiClientInterface storeInterface = new StoreApiClientInterface(context, token);
    // Favorites come back as bare store numbers, so the body is mapped to ArrayList<Integer>
    // rather than to a DTO.
    final Type listType = TypeToken.getParameterized(ArrayList.class, Integer.class).getType();
    return storeInterface.execute(context, storeInterface.getStoreApi().getStoreFavoritesUsingGETCall(null), listType);
  }

  public static FuelPricesMDTO getStoreFuelPrices(final Context context, final String token) throws ApiException {
    final StoreApiClientInterface storeInterface = new StoreApiClientInterface(context, token);
    return storeInterface.execute(context, storeInterface.getStoreApi().getFuelPricesUsingGETCall(null), FuelPricesMDTO.class);
  }

  public static StoreSearchMDTO getStoreInfo(final Context context, final String token, final List<Integer> storeNumbers)
      throws ApiException {
    final StoreApiClientInterface storeInterface = new StoreApiClientInterface(context, token);
    // The two leading flags are true and false here; getStoreInfoWithFuel differs only by passing
    // true for the second.
    final Call getStoreInfoCall = storeInterface.getStoreApi().getStoresByStoreNumbersUsingGETCall(true, false, null, null, null, storeNumbers, null);
    return storeInterface.execute(context, getStoreInfoCall, StoreSearchMDTO.class);
  }

  public static StoreSearchMDTO getStoreInfoWithFuel(final Context context, final String token, final List<Integer> storeNumbers)
          throws ApiException {
    final StoreApiClientInterface storeInterface = new StoreApiClientInterface(context, token);
    final Call getStoreInfoCall = storeInterface.getStoreApi().getStoresByStoreNumbersUsingGETCall(true, true, null, null, null, storeNumbers, null);
    return storeInterface.execute(context, getStoreInfoCall, StoreSearchMDTO.class);
  }

  public static StoreSearchMDTO getStoreProximity(final Context context, final String token, final double latitude,
      final double longitude) throws ApiException {
    final StoreApiClientInterface storeInterface = new StoreApiClientInterface(context, token);
    // Coordinates go into the generated call as longitude then latitude, the reverse of this
    // method's parameters; keep that order when changing either side.
    return storeInterface.execute(context,
        storeInterface.getStoreApi().getClosestStoreUsingGETCall(longitude, latitude, null, null),
        StoreSearchMDTO.class);
  }

  public static List<StoreFilterMDTO> getStoreSearchFilters(final Context context, final String token) throws ApiException {
    final StoreApiClientInterface storeInterface = new StoreApiClientInterface(context, token);
    final Type listType = TypeToken.getParameterized(ArrayList.class, StoreFilterMDTO.class).getType();
    return storeInterface.execute(context, storeInterface.getStoreApi().getStoreSearchFiltersUsingGETCall(null),
        listType);
  }

  public static StoreFavoritesMDTO removeStoreFavorite(final Context context, final String token,
      final int storeNumber) throws ApiException {
    final StoreApiClientInterface storeInterface = new StoreApiClientInterface(context, token);
    // Mirrors addStoreFavorite but uses the DELETE-named generated call; the response is again
    // mapped to StoreFavoritesMDTO.
    return storeInterface.execute(context,
        storeInterface.getStoreApi().removeStoreFavoriteUsingDELETECall(storeNumber, null),
        StoreFavoritesMDTO.class);
  }

  public static StoreSearchMDTO searchForStores(final Context context, final String token,
                                                final int pageNumber, final int pageSize, final String searchCriteria)
      throws ApiException {
    final StoreApiClientInterface storeInterface = new StoreApiClientInterface(context, token);
    // Both leading flags are false, and pageNumber and pageSize are passed through with no range
    // check here.
    return (StoreSearchMDTO) storeInterface
        .execute(context, storeInterface.getStoreApi().searchForStoresUsingGETCall(false, false, pageNumber,
            pageSize, null, null, null, searchCriteria, null),
            StoreSearchMDTO.class);
  }
}
