/*
 * Builds the home screen as a two-column grid of cells. From top to bottom these are an optional
 * trucker or EV header, a features cell for the current store, the home page content (featured
 * items carrying pending orders, or image cards), a fixed bottom features row and a margin. The
 * first data comes from the bundle that newInstance writes and getArgumentsFromBundle reads back.
 * Later data comes through the update methods, which store it in fields and rebuild the whole list
 * through getCells and updateAdapter. Because getCells and its helpers read only these fields, an
 * update must assign its fields before it calls getCells.
 */
package com.veldaro.consumermobile.home.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.InStoreFeatures;
import com.veldaro.consumermobile.common.network.ConfigEndpoints;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.cell.CommonMarginCell;
import com.veldaro.consumermobile.common.ui.cell.SelfSizingImageCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.util.CommonCellConstants;
import com.veldaro.consumermobile.common.util.DebugUtil;
import com.veldaro.consumermobile.common.util.dtocomparators.OrderComparator;
import com.veldaro.consumermobile.common.util.featureflag.FeatureConfigHelper;
import com.veldaro.consumermobile.home.ui.cell.FeatureItemCell;
import com.veldaro.consumermobile.home.ui.cell.HomeEVCell;
import com.veldaro.consumermobile.home.ui.cell.HomeTruckerCell;
import com.veldaro.consumermobile.home.ui.cell.InStoreFeaturesCell;
import com.veldaro.consumermobile.home.util.DeliveredContentComparator;
import com.veldaro.consumermobile.order.data.OrderInterface;
import com.veldaro.consumermobile.order.ui.cell.PendingOrderCell;
import com.veldaro.consumermobile.storefinder.data.Store;
import com.veldaro.mbff.dto.DeliveredContentMDTO;
import com.veldaro.mbff.dto.HomePageMDTO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class HomeFragment extends GridRecyclerViewFragment {

    // Extras
    private static final String EXTRA_HOME_COMPONENTS = "com.veldaro.consumermobile.home.HomeFragment.EXTRA_HOME_COMPONENTS";
    private static final String EXTRA_ORDERS = "com.veldaro.consumermobile.home.HomeFragment.EXTRA_ORDERS";
    private static final String EXTRA_TRUCKER = "com.veldaro.consumermobile.home.HomeFragment.EXTRA_TRUCKER";
    private static final String EXTRA_EV= "com.veldaro.consumermobile.home.HomeFragment.EXTRA_EV";

    @Nullable private HomePageMDTO homePageComponentsDTO = null;
    @Nullable private ArrayList<OrderInterface> orders;
    /**
     * Tri-state load result: null means still loading, true means success and false means failure.
     * buildFeatureItem maps it onto the feature cell's state.
     */
    private Boolean success = null;
    /**
     * Derived from atStore by buildInStoreFeatures, so it must be rebuilt whenever atStore
     * changes.
     */
    private Set<InStoreFeatures> inStoreFeatures = new HashSet<>();
    private boolean isFavorite;
    private Store atStore = null;
    private boolean trucker = false;
    private boolean ev = false;

    /**
     * Replaces the set rather than clearing it. Without a store the set is empty, which keeps
     * getCells from adding the store features cell.
     */
    private void buildInStoreFeatures() {
        // Build the features from the current store.
        if (atStore != null) {
            inStoreFeatures = atStore.getInStoreFeatures(parentActivity);
        } else {
            inStoreFeatures = new HashSet<>();
        }
    }

    /**
     * Always returns a one-element list, so the caller can addAll it next to other cells.
     */
    private List<CommonCell> buildFeatureItem(DeliveredContentMDTO deliveredContentMDTO) {
        ArrayList<CommonCell> cellList = new ArrayList<>();

        String waitTime = null;
        if (orders != null && !orders.isEmpty()) {
            // Picks the plural form by order count, so three pending orders select the form for 3.
            // The value stays null when there are no orders.
            waitTime = getResources().getQuantityString(R.plurals.pending_orders_plural, orders.size());
        }

        int colorId;
        boolean includeInStoreFeatures;
        // Trucker takes precedence, so a user who is both trucker and EV gets the trucker colour.
        if (trucker) {
            colorId = R.color.trucker_feature_item;
            includeInStoreFeatures = true;
        } else if (ev) {
            colorId = R.color.ev_feature_item;
            includeInStoreFeatures = true;
        } else {
            colorId = R.color.feature_item;
            includeInStoreFeatures = false;
        }
        // Returns null rather than an empty list when orders is null. It also sorts this.orders in
        // place.
        List<CommonCell> orderCells = getOrderCells(orders);

        boolean showInStoreFeatureButton = false;
        // The button appears only for trucker or EV users whose store yields no features. For
        // example, a trucker with no current store gets the button.
        if(includeInStoreFeatures) {
            if (inStoreFeatures == null || inStoreFeatures.isEmpty()) {
                showInStoreFeatureButton = true;
            }
        }
        CommonCell featureCell = new FeatureItemCell(deliveredContentMDTO, waitTime, orderCells, showInStoreFeatureButton, colorId);
        // A null success maps to INITIAL_LOAD, true to SUCCESS and false to FAILURE.
        if(success == null) {
            featureCell.setCellState(CommonCell.CellState.INITIAL_LOAD);
        } else if(success){
            featureCell.setCellState(CommonCell.CellState.SUCCESS);
        } else {
            featureCell.setCellState(CommonCell.CellState.FAILURE);
        }


        cellList.add(featureCell);

        return cellList;
    }

    /**
     * Returns an empty list when there is no DTO or its content list is empty.
     */
    private List<CommonCell> getCellsFromHomeContent() {
        ArrayList<CommonCell> cellList = new ArrayList<>();

        if (homePageComponentsDTO != null) {
            List<DeliveredContentMDTO> homePageContent = homePageComponentsDTO.getHomePageContent();

            // Build the cellList from the home page content
            if (homePageContent.size() > 0) {

                // Sorting here reorders the DTO's own list. A DTO read from the bundle is sorted
                // only here, while updateHomeContent sorts incoming DTOs as well.
                homePageContent.sort(new DeliveredContentComparator());

                for (DeliveredContentMDTO deliveredContentMDTO : homePageContent) {
                    // A null isFeatured counts as not featured, so the item becomes an image card.
                    if (deliveredContentMDTO.getIsFeatured() != null && deliveredContentMDTO.getIsFeatured()) {
                        cellList.addAll(buildFeatureItem(deliveredContentMDTO));
                    } else {
                        // A non-featured item is drawn as an image cell built from its image name,
                        // action and description, with a minimum height taken from a dimension
                        // resource.
                        cellList.add(new SelfSizingImageCell(
                                ConfigEndpoints.getAnywhereImageUrl(deliveredContentMDTO.getImageName())
                                , deliveredContentMDTO.getAction()
                                , null
                                , null
                                , deliveredContentMDTO.getDescription()
                                , 2
                                , getResources().getDimensionPixelSize(R.dimen.home_cell_card_min_height)));
                    }
                }
            }
        }

        return cellList;
    }

    /**
     * Null input gives null output, not an empty list. Non-null input is sorted in place by
     * OrderComparator before one pending-order cell is made per order.
     */
    private List<CommonCell> getOrderCells(List<OrderInterface> orders) {
        ArrayList<CommonCell> cellList = new ArrayList<>();
        if(orders != null){
            orders.sort(new OrderComparator());
            for (OrderInterface order : orders) {
                cellList.add(new PendingOrderCell(order));
            }
        } else {
            cellList = null;
        }

        return cellList;
    }

    public static HomeFragment newInstance(Context context, @Nullable HomePageMDTO homePageDTO, ArrayList<OrderInterface> orders, boolean isTrucker, boolean isEV) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_HOME_COMPONENTS, homePageDTO);
        bundle.putBoolean(EXTRA_TRUCKER, isTrucker);
        bundle.putBoolean(EXTRA_EV, isEV);

        // The orders key is left out when orders is null, so getParcelableArrayList later returns
        // null and the fragment sees no orders.
        if(null != orders){
            bundle.putParcelableArrayList(EXTRA_ORDERS, orders);
        }



        HomeFragment homeFragment = new HomeFragment();

        homeFragment.setArguments(bundle);

        return homeFragment;
    }

    @Override
    public String getAnalyticsName() {
        return "Home";
    }

    @Override
    public void getArgumentsFromBundle(Bundle bundle) {
        super.getArgumentsFromBundle(bundle);
        // Boolean keys that are absent read as false, and absent parcelables read as null.
        orders = bundle.getParcelableArrayList(EXTRA_ORDERS);
        homePageComponentsDTO = bundle.getParcelable(EXTRA_HOME_COMPONENTS);
        trucker = bundle.getBoolean(EXTRA_TRUCKER);
        ev = bundle.getBoolean(EXTRA_EV);
    }

    @Override
    public List<CommonCell> getCells() {
        // The cells field is replaced on every build. updateFavorite searches this field, so it
        // always sees the latest list.
        cells = new ArrayList<>();

        String storeAddress = null;
        // -1 marks the absence of a current store for InStoreFeaturesCell.
        int storeNumber = -1;
        if(null != atStore){
            storeAddress = atStore.getAddress();
            storeNumber = atStore.getStoreNumber();
        }


        // At most one header is added, and trucker wins over EV.
        if(trucker){
            cells.add(new HomeTruckerCell());
        }else
        if(ev){
            cells.add(new HomeEVCell());
        }

        // The store-specific features cell appears only when the current store yields at least one
        // feature.
        if (null != inStoreFeatures && !inStoreFeatures.isEmpty()) {
            cells.add(new InStoreFeaturesCell(inStoreFeatures, storeAddress, isFavorite, trucker, storeNumber));
        }

        // Home Content
        List<CommonCell> contentCells = getCellsFromHomeContent();
        if(!contentCells.isEmpty()) {
            cells.addAll(contentCells);
        }
        // Bottom Features
        HashSet<InStoreFeatures> features = new HashSet<>();
        if (DebugUtil.isDebug()) {
            features.add(InStoreFeatures.PUMP);
        }
        features.add(InStoreFeatures.VELDARO_GO);
        features.add(InStoreFeatures.KIOSK);
        if(FeatureConfigHelper.Companion.isCarWashEnabled(getContext())) {
            features.add(InStoreFeatures.CARWASH);
        }
        cells.add(new InStoreFeaturesCell(features));
        cells.add(new CommonMarginCell(getResources().getDimensionPixelSize(R.dimen.search_bar_margin_top)));

        return cells;
    }

    @Override
    public int getMaxColSpan() {
        return 2;
    }

    @Override
    public boolean shouldSwipeToRefresh() {
        return true;
    }

    /**
     * The list is rebuilt only when the flag actually changes.
     */
    public void updateEV(boolean isEV) {
        if(isEV != ev){
            this.ev=isEV;
            updateAdapter(getCells());
        }
    }
    /**
     * Treats the first cell with adapter id IN_STORE_FEATURES_TITLE_CELL as an InStoreFeaturesCell. Only that cell is
     * updated and redrawn, not the whole list.
     */
    public void updateFavorite(boolean favorite){
        // The flag is stored before the search, so a later full rebuild uses it even if no
        // matching cell exists now.
        isFavorite = favorite;
        for(int i = 0; i< cells.size(); i++){
            CommonCell cell = cells.get(i);
            if(cell.getAdapterId() == CommonCellConstants.IN_STORE_FEATURES_TITLE_CELL){
                ((InStoreFeaturesCell)cell).setFavorite(isFavorite);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    public void updateHomeContent( HomePageMDTO homePageComponentsDTO,  List<? extends OrderInterface> orders, Store atStore, boolean isFavorite, Boolean success) {
        // Returns early when every input equals the stored state. List equality compares elements,
        // so a stored copy still matches an incoming list with the same orders.
        if(
                Objects.equals(homePageComponentsDTO, this.homePageComponentsDTO) &&
                Objects.equals(orders, this.orders) &&
                Objects.equals(success, this.success) &&
                Objects.equals(atStore, this.atStore) &&
                Boolean.valueOf(isFavorite).equals(this.isFavorite)
        ){
            // Nothing to do, the data hasn't changed.
            return;
        }

        if(null != homePageComponentsDTO) {
            // Sorts the caller's DTO content list in place before storing it.
            homePageComponentsDTO.getHomePageContent().sort(new DeliveredContentComparator());
        }
        this.homePageComponentsDTO = homePageComponentsDTO;
        this.success= success;
        this.atStore = atStore;
        this.isFavorite = isFavorite;

        // Must run after atStore is assigned, because it reads that field.
        buildInStoreFeatures();

        if(null != orders){
            // Copying the orders means the in-place sort in getOrderCells never reorders the
            // caller's list.
            this.orders = new ArrayList<>(orders);
        }else{
            this.orders = null;
        }
        updateAdapter(getCells());
    }

    public void updateHomeStore(Store atStore, boolean isFavorite) {
        // When the store is unchanged, the favorite argument is ignored, even if it differs. Use
        // updateFavorite for that case.
        if(!Objects.equals(atStore, this.atStore)) {
            this.atStore = atStore;
            this.isFavorite = isFavorite;
            buildInStoreFeatures();
            updateAdapter(getCells());
        }
    }

    public void updateTrucker(boolean isTrucker) {
        // Boxing the new value lets it compare against the primitive field. The list is rebuilt
        // only on a change.
        if(!Boolean.valueOf(isTrucker).equals(this.trucker)){
            this.trucker =isTrucker;
            updateAdapter(getCells());
        }
    }

    // Entry points for the shared dispatchers (CallbackDispatcher, DispatchRunnable).

    /**
     * Rebuilds the cells, so the order cells show the fragment's current orders.
     */
    public static void setupOrdersWidget(HomeFragment fragment) {
        // Rebuilds every cell from the fragment's fields as they were last set, not just the order
        // cells.
        fragment.updateAdapter(fragment.getCells());
    }

    /**
     * Lays the list out again, so the cells' buttons take the size of their current content.
     */
    public static void resizeSpotlightButtons(HomeFragment fragment) {
        // No cells are rebuilt here, so the content stays as it is and only the layout is measured
        // again.
        fragment.recyclerView.requestLayout();
    }
}
