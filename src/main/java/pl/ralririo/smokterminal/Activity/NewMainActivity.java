/*
 * Displays orders as groups and their loading rows as children of an expandable list, fed by
 * LiveData from OrderAndBinViewModel and rebuilt through updateView, which computes distances,
 * sorts by the stored preference and reapplies any search text. Clicking a group or child stores
 * the selection in the adapter and shows one of two bottom panels. Their buttons open note or
 * photo screens, or confirm the order or bin by sending a Confirm through the view model and
 * updating stored statuses. The navigation drawer writes sort and filter choices to the "pfref"
 * preferences, which menu() and updateView read back. EventBus events update the current location,
 * connection icon, info text and GPS time label, while static fields let other classes read the
 * latest coordinates and terminal position.
 */
package pl.ralririo.smokterminal.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.navigation.NavigationView;
import com.google.common.util.concurrent.AtomicDouble;

import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.ralririo.smokterminal.Adapter.NewExpandableListAdapter;
import pl.ralririo.smokterminal.App.App;
import pl.ralririo.smokterminal.Event.ChangeConnectionIcon;
import pl.ralririo.smokterminal.Event.ChangeLocationEvent;
import pl.ralririo.smokterminal.Event.EventChangetvGPSTime;
import pl.ralririo.smokterminal.Event.EventUpdateTvInfo;
import pl.ralririo.smokterminal.Interface.Listener;
import pl.ralririo.smokterminal.R;
import pl.ralririo.smokterminal.Service.CommunicationsService;
import pl.ralririo.smokterminal.Service.GPSTracker;
import pl.ralririo.smokterminal.Utils.Utils;
import pl.ralririo.smokterminal.Utils.ViewUtil;
import pl.ralririo.smokterminal.ViewModel.OrderAndBinViewModel;
import pl.ralririo.smokterminal.db.Constants;
import pl.ralririo.smokterminal.entity.Approval;
import pl.ralririo.smokterminal.entity.Confirm;
import pl.ralririo.smokterminal.entity.Coordinates;
import pl.ralririo.smokterminal.entity.LoadingRow;
import pl.ralririo.smokterminal.entity.Location;
import pl.ralririo.smokterminal.entity.RelationshipsOrderAndBins;
import pl.ralririo.smokterminal.entity.RowEntity;

/**
 * Implements Handler.Callback and Listener; the Listener callback onResultReceived drives the GPS
 * time label.
 */
public class NewMainActivity extends AppCompatActivity implements Handler.Callback, Listener {

    /**
     * Created in onCreate after both observers are registered, and set to null by the logout
     * dialog; the two observers and the location event check for null before using it.
     */
    NewExpandableListAdapter  expandableListAdapter;
    @BindView(R.id.expandableListView)
    ExpandableListView expandableListView;
    @BindView(R.id.bottomPanel)
    RelativeLayout rlBottomPanel;
    @BindView(R.id.confirm)
    RelativeLayout rlConfirmPGO;
    @BindView(R.id.note)
    RelativeLayout rlNoteToPGO;
    @BindView(R.id.note_photo)
    RelativeLayout rlQuickNoteToPGO;
    @BindView(R.id.bottomPanel1)
    RelativeLayout rlBottomPanel1;
    @BindView(R.id.confirm1)
    RelativeLayout rlConfirmLoading;
    @BindView(R.id.note1)
    RelativeLayout rlNoteToLoading;
    @BindView(R.id.note_photo1)
    RelativeLayout rlQuickNoteToLoading;
    /**
     * tvGpsTime and ivGpsStatus are bound from the activity layout, then replaced in
     * onCreateOptionsMenu by the views inside the GPS menu item's action view; changeTvGps and
     * onResultReceived write to whichever views are current at that moment.
     */
    @BindView(R.id.tv_location)
    TextView tvGpsTime;
    @BindView(R.id.iv_location)
    ImageView ivGpsStatus;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    public static Socket requestSocket;
    public static AtomicLong lastNoteTime = new AtomicLong(0);
    /**
     * Request code that links the request in checkAndRequestPermissions to its branch in
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    private SharedPreferences sp;
    /**
     * Permissions found missing at the last check; onRequestPermissionsResult compares the number
     * of results with its size.
     */
    private ArrayList<String> listPermissionsNeeded;
    public static volatile List<Confirm> unsentConfirms = new ArrayList<>();
    /**
     * Search field from the options menu, null until onCreateOptionsMenu finds it; updateView
     * reads its current query so refreshed data keeps the active search.
     */
    private SearchView searchView;
    /**
     * Holds the drawer menu after initializeView and is replaced by the options menu when
     * onCreateOptionsMenu runs; the connection-icon event changes item 1 of whichever menu is
     * held.
     */
    private Menu menu;
    NavigationView navView;
    /**
     * Last non-zero position received from ChangeLocationEvent, together with its wall-clock time,
     * shared statically and returned by getCoordinates.
     */
    public static Coordinates coordinates = new Coordinates();
    /**
     * Terminal longitude and latitude, which confirmPGO and confirmLoading put into the Confirm
     * when typeOfDistance is 0 to 3; this class only reads them.
     */
    static public AtomicDouble terminalLon = new AtomicDouble(0);
    static public AtomicDouble terminalLat = new AtomicDouble(0);
    static public AtomicLong terminalTime = new AtomicLong(0);
    /**
     * Passed to Utils.getLocation and tested by both confirm methods; its starting value 3 lies in
     * the 0 to 3 range that makes confirmations carry terminalLon and terminalLat.
     */
    static public AtomicInteger typeOfDistance = new AtomicInteger(3);
    public static volatile AtomicBoolean atomicBoolean = new AtomicBoolean();
    public static AtomicInteger sendRequest = new AtomicInteger(-1);
    /**
     * Supplies the LiveData, the filtered lists and the blocking flags, and receives confirmations
     * and order and bin updates.
     */
    OrderAndBinViewModel orderAndBinViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Marks the user as logged in, here and again in onResume.
        LoginActivity.isLogged.set(true);
        ButterKnife.bind(this);
        // Registered before any view setup and unregistered in onDestroy, so the @Subscribe
        // handlers below receive events for the whole life of the activity.
        EventBus.getDefault().register(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // navView must be set before initializeView and menu(), which both read its menu.
        navView = findViewById(R.id.nav_view);
        // One preferences file holds the sort and filter choices, the three blocking flags and the
        // token used for logout.
        sp = getSharedPreferences("pfref", Context.MODE_PRIVATE);
        // Only missing permissions are requested; the request is asynchronous, so setup below
        // continues without waiting for the user's answer.
        checkAndRequestPermissions();
        orderAndBinViewModel = ViewModelProviders.of(this).get(OrderAndBinViewModel.class);
        // Each new set of relationships refreshes the adapter's dictionaries and rebuilds the list
        // from the view model's filtered list for the stored filter; the adapter check skips
        // deliveries after the logout dialog has cleared it.
        orderAndBinViewModel.getAllRelationshipsOrderAndBins().observe(this, relationshipsOrderAndBins -> {
            if(relationshipsOrderAndBins != null){
                if(expandableListAdapter != null) {
                    expandableListAdapter.setDictionaries();
                    updateView(orderAndBinViewModel.getFilteredList(sp.getInt("filtr", 0)));
                }
            }
        });
        // The three blocking flags are read once here, so a change to these preferences takes
        // effect only when the activity is created again.
        orderAndBinViewModel.setBlockConfirmLoadWithRfid(sp.getBoolean("rfid_manual_approval_blocked",false));
        orderAndBinViewModel.setBlockConfirmPGO(sp.getBoolean("rm_disable_pgo_accept", false));
        orderAndBinViewModel.setBlockNotePGO(sp.getBoolean("rm_disable_pgo_note", false));
        // Dictionary changes only refresh the adapter's dictionaries and redraw; the list is not
        // re-sorted or re-filtered.
        orderAndBinViewModel.getAllDictionaries().observe(this, dictionaries -> {
            if(dictionaries != null){
                if(expandableListAdapter != null) {
                    expandableListAdapter.setDictionaries();
                    expandableListAdapter.notifyDataSetChanged();
                }
            }
        });
        // Built after the observers and before setOnClickListeners and setAdapter, which both use
        // it.
        expandableListAdapter = new NewExpandableListAdapter(this, orderAndBinViewModel);
        // Looks up the views, hides both bottom panels and takes the drawer menu; it must run
        // before setOnClickListeners attaches listeners to these views.
        initializeView();
        setOnClickListeners();
        expandableListView.setAdapter(expandableListAdapter);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Links the drawer to the toolbar's navigation button; syncState makes the indicator match
        // the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Replaces the drawer menu held in this field, so from now on the connection-icon event
        // targets item 1 of this options menu.
        this.menu = menu;
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        // Posted so it runs after this method returns, when the toolbar may have created the
        // search item's view; the null check covers a view that does not exist yet, and the
        // long-click listener returns true so long presses on it are consumed.
        new Handler().post(() -> {
            View searchView = findViewById(R.id.action_search);
            if (searchView != null) {
                searchView.setOnLongClickListener(v -> true);
            }
        });


        // When the search item has no action view, no query listener is set and updateView never
        // applies search text.
        searchView = (SearchView) searchItem.getActionView();
        if (searchView != null) {

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {

                    // Filtering already happens as the text changes, so submit adds nothing;
                    // returning true consumes it.
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Null or empty text is passed on as an empty string, so clearing the field
                    // resets the filter.
                    if (!StringUtils.isEmpty(newText)) {
                        expandableListAdapter.getFilter().filter(newText);
                    } else {
                        expandableListAdapter.getFilter().filter("");
                    }


                    // After each change every group is collapsed and both panels are hidden, so no
                    // panel stays open for a row that the filter may have moved or removed.
                    int count = expandableListAdapter.getGroupCount();

                    for (int position = 0; position < count; position++) {
                        expandableListView.collapseGroup(position);
                    }
                    rlBottomPanel.setVisibility(View.GONE);
                    rlBottomPanel1.setVisibility(View.GONE);


                    // Returning false leaves the search view's own handling of the change in
                    // place.
                    return false;
                }
            });
        }

        // From here on, GPS updates write to the views inside the GPS item's action view instead
        // of those bound from the activity layout.
        View layout = menu.findItem(R.id.menu_gps).getActionView();
        ivGpsStatus = layout.findViewById(R.id.iv_location);
        tvGpsTime = layout.findViewById(R.id.tv_location);


        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Balances the register call in onCreate, so no further events reach this instance.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initializeView() {
        rlBottomPanel = findViewById(R.id.bottomPanel);
        rlBottomPanel1 = findViewById(R.id.bottomPanel1);
        rlConfirmPGO = findViewById(R.id.confirm);
        rlConfirmLoading = findViewById(R.id.confirm1);
        rlNoteToPGO = findViewById(R.id.note);
        rlNoteToLoading = findViewById(R.id.note1);
        rlQuickNoteToPGO = findViewById(R.id.note_photo);
        rlQuickNoteToLoading = findViewById(R.id.note_photo1);
        tvGpsTime = findViewById(R.id.tv_location);
        ivGpsStatus = findViewById(R.id.iv_location);
        expandableListView = findViewById(R.id.expandableListView);
        // Both bottom panels stay hidden until a group or child is clicked.
        rlBottomPanel.setVisibility(View.GONE);
        rlBottomPanel1.setVisibility(View.GONE);
        tvInfo = findViewById(R.id.tv_info);
        // Drawer menu; onCreateOptionsMenu later replaces it in this field.
        menu = navView.getMenu();
    }

    private void setOnClickListeners() {

        expandableListView.setOnGroupExpandListener(groupPosition -> {
            int count = expandableListAdapter.getGroupCount();
            for (int position = 0; position < count; position++) {
                if (position != groupPosition) {
                    expandableListView.collapseGroup(position);
                }
            }

        });
        // Keeps at most one group open: expanding one collapses every other group, then marks the
        // expanded one selected with no child and redraws.
        expandableListView.setOnGroupExpandListener(groupPosition -> {
            int count = expandableListAdapter.getGroupCount();
            for (int position = 0; position < count; position++) {
                if (position != groupPosition) {
                    expandableListView.collapseGroup(position);
                }
            }
            expandableListAdapter.setSelectedIndex(groupPosition);
            expandableListAdapter.setSelectedChildIndex(-1);
            expandableListAdapter.notifyDataSetChanged();
        });
        //    RU: высплывающее окно при клике на группу
        expandableListView.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            // Both selection pairs are set: the group goes to setSelectedIndex and setSelectIndex,
            // and -1 goes to both child setters. The buttons read getSelectIndex and
            // getSelectChildIndex, so they act on this order with no bin.
            expandableListAdapter.setSelectedIndex(groupPosition);


            expandableListAdapter.setSelectIndex(groupPosition);
            expandableListAdapter.setSelectChildIndex(-1);

            expandableListAdapter.setSelectedChildIndex(-1);

            // Shows the order panel and re-anchors the list above it, replacing the ABOVE rule
            // that an earlier child click pointed at the loading panel.
            rlBottomPanel.setVisibility(View.VISIBLE);
            rlBottomPanel1.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) expandableListView.getLayoutParams();
            params.addRule(RelativeLayout.ABOVE, R.id.bottomPanel);
            expandableListView.setLayoutParams(params);
            expandableListAdapter.notifyDataSetChanged();
            // changeClickable gets true when PGO confirmation is blocked, or when RFID blocking is
            // on and some bin of this order has an RFID; otherwise false. The note buttons follow
            // the note-blocking flag the same way.
            if(orderAndBinViewModel.isBlockConfirmPGO() || (orderAndBinViewModel.isBlockConfirmLoadWithRfid() && checkIfLoadsHaveRfid())){
                ViewUtil.changeClickable(rlConfirmPGO, true);
            } else {
                ViewUtil.changeClickable(rlConfirmPGO, false);
            }
            if(orderAndBinViewModel.isBlockNotePGO()){
                ViewUtil.changeClickable(rlNoteToPGO,true);
                ViewUtil.changeClickable(rlQuickNoteToPGO,true);
            } else {
                ViewUtil.changeClickable(rlNoteToPGO, false);
                ViewUtil.changeClickable(rlQuickNoteToPGO, false);
            }
            // Returning false lets the list expand or collapse the group as usual.
            return false;
        });
        //    RU: высплывающее окно при клике на чайлд
        expandableListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
// child was clicked

            rlBottomPanel.setVisibility(View.GONE);
            // setSelectedIndex gets -1 while setSelectIndex keeps the group, so the bin buttons
            // still find the order through getSelectIndex.
            rlBottomPanel1.setVisibility(View.VISIBLE);
            expandableListAdapter.setSelectedIndex(-1);
            expandableListAdapter.setSelectIndex(groupPosition);
            expandableListAdapter.setSelectChildIndex(childPosition);

            // Re-anchors the list above the loading panel, replacing the rule that pointed at the
            // order panel.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) expandableListView.getLayoutParams();
            params.addRule(RelativeLayout.ABOVE, R.id.bottomPanel1);
            expandableListView.setLayoutParams(params);

            expandableListAdapter.setSelectedChildIndex(childPosition);
            expandableListAdapter.notifyDataSetChanged();

            // Reads the child back through the selection just stored; the RFID-blocking flag
            // together with a non-empty RFID on this bin passes true to changeClickable, and
            // anything else passes false.
            LoadingRow loadingRow = expandableListAdapter.getChild((int) expandableListAdapter.getSelectIndex(), expandableListAdapter.getSelectChildIndex());
            if(orderAndBinViewModel.isBlockConfirmLoadWithRfid() && !StringUtils.isEmpty(loadingRow.getRfid())) {
                ViewUtil.changeClickable(rlConfirmLoading, true);
            } else {
                ViewUtil.changeClickable(rlConfirmLoading, false);
            }
            return false;
        });
        // Each panel button acts on the selection that the click listeners above have stored in
        // the adapter.
        rlNoteToLoading.setOnClickListener(onClickRelativeLayout -> noteToLoading());
        rlNoteToPGO.setOnClickListener(onClickRelativeLayout -> noteToOrder());
        rlConfirmPGO.setOnClickListener(onClickRelativeLayout -> confirmPGO());
        rlConfirmLoading.setOnClickListener(onClickRelativeLayout -> confirmLoading());
        rlQuickNoteToPGO.setOnClickListener(onClickRelativeLayout -> quickNoteToOrder());
        rlQuickNoteToLoading.setOnClickListener(onClickRelativeLayout -> quickNoteToLoading());
        //    RU: высплывающее окно при продолжительном(секунду) клике на группу
        expandableListView.setOnItemLongClickListener((parent, view, position, id) -> {
            // Converts the flat list position into a packed position to learn whether a group or a
            // child was pressed, and which one.
            long packedPos = expandableListView.getExpandableListPosition(position);
            int itemType = ExpandableListView.getPackedPositionType(packedPos);
            int groupPosition = ExpandableListView.getPackedPositionGroup(packedPos);
            int childPosition = ExpandableListView.getPackedPositionChild(packedPos);
            // A group without notes gets a toast and returns true, consuming the press; a group
            // with notes opens the history dialog and falls through to return false.
            if (itemType == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
                RowEntity rowEntity = (RowEntity) expandableListAdapter.getGroup(groupPosition);
                if(!rowEntity.isHasNote()) {
                    Toast.makeText(NewMainActivity.this, R.string.no_notes_to_display, Toast.LENGTH_LONG).show();
                    return true;
                } else {
                    showAlertDialogShowNotes(rowEntity, null);
                }
            } else if (itemType == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
                // A child opens the dialog only when getHasNote is 1, and the handler returns
                // false either way.
                RowEntity rowEntity = (RowEntity) expandableListAdapter.getGroup(groupPosition);
                LoadingRow loadingRow = expandableListAdapter.getChild(groupPosition, childPosition);
                if(loadingRow.getHasNote() == 1) {
                    showAlertDialogShowNotes(rowEntity, loadingRow);
                } else {
                    Toast.makeText(NewMainActivity.this, R.string.no_notes_to_display, Toast.LENGTH_LONG).show();
                    return false;
                }
                return false;
            }
            return false;
        });

        // Paints the drawer items from the stored choices and installs the drawer item listener.
        menu();
    }

    /**
     * Runs only when both a group and a child are selected; a bin with status 3 gets a toast
     * instead of the note screen.
     */
    private void noteToLoading() {

        if (expandableListAdapter.getSelectChildIndex() > -1 && expandableListAdapter.getSelectIndex() > -1) {
            final LoadingRow loadingRow = expandableListAdapter.getChild((int) expandableListAdapter.getSelectIndex(), expandableListAdapter.getSelectChildIndex());
            RowEntity rowEntity = (RowEntity) expandableListAdapter.getGroup((int) expandableListAdapter.getSelectIndex());
            if (loadingRow != null) {
                if (loadingRow.getBinStatus() == 3) {
                    Toast.makeText(NewMainActivity.this, R.string.can_note_send_note, Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(NewMainActivity.this, DefinedNoteActivity.class);
                    intent.putExtra("rmId", rowEntity.getRmId());
                    intent.putExtra("orderId", rowEntity.getOrderId());
                    // binId is added only when the bin has one, so for other bins the note screen
                    // gets no binId extra.
                    if (loadingRow.getIdBin()!=null) {
                        intent.putExtra("binId",loadingRow.getIdBin());
                    }
                    intent.putExtra("commissionId", loadingRow.getCommissionId());
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Uses the same checks and extras as noteToLoading, but opens the photo gallery screen.
     */
    private void quickNoteToLoading() {

        if (expandableListAdapter.getSelectChildIndex() > -1 && expandableListAdapter.getSelectIndex() > -1) {
            final LoadingRow loadingRow = expandableListAdapter.getChild((int) expandableListAdapter.getSelectIndex(), expandableListAdapter.getSelectChildIndex());
            RowEntity rowEntity = (RowEntity) expandableListAdapter.getGroup((int) expandableListAdapter.getSelectIndex());
            if (loadingRow != null) {
                if (loadingRow.getBinStatus() == 3) {
                    Toast.makeText(NewMainActivity.this, R.string.can_note_send_note, Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(NewMainActivity.this, PhotoGalleryActivity.class);
                    intent.putExtra("rmId", rowEntity.getRmId());
                    intent.putExtra("orderId", rowEntity.getOrderId());
                    if (loadingRow.getIdBin()!=null) {
                        intent.putExtra("binId",loadingRow.getIdBin());
                    }
                    intent.putExtra("commissionId", loadingRow.getCommissionId());
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Returns true as soon as one bin of the selected order has a non-empty RFID. For example,
     * bins with a null RFID and a filled one give true, while an order with no bins gives false.
     */
    private boolean checkIfLoadsHaveRfid() {
        List<LoadingRow> loadingRows = expandableListAdapter.getBinsToOrder((int) expandableListAdapter.getSelectIndex());
        boolean loadWithRfid = false;
        if(loadingRows.size() > 0) {
            for (LoadingRow row : loadingRows) {
                if (!StringUtils.isEmpty(row.getRfid())) {
                    loadWithRfid = true;
                    break;
                }
            }
        }
        return loadWithRfid;
    }

    /**
     * Confirms the whole selected order: checks location and distance, sends a Confirm, then
     * stores the new order and bin statuses.
     */
    private void confirmPGO() {

        // The method ends when the adapter returns no order for the selected index.
        final RowEntity rowEntity = (RowEntity) expandableListAdapter.getGroup((int) expandableListAdapter.getSelectIndex());
        if (rowEntity == null) return;
        final List<LoadingRow> loadingRows = expandableListAdapter.getBinsToOrder((int) expandableListAdapter.getSelectIndex());
        Confirm confirm;
        // A GPSTracker is created only for this lookup and stopped right after; a null location
        // ends the confirmation without any message.
        GPSTracker gpsTracker = new GPSTracker(this);
        Location location = Utils.getLocation(gpsTracker, NewMainActivity.this, CommunicationsService.mGoogleApiClient, NewMainActivity.typeOfDistance);
        gpsTracker.stopUsingGPS();
        if(location == null) {
            return;
        }
        // The distance check runs only when the order has both coordinates and an approval with a
        // positive maximum distance exists; a true result from
        // checkDistanceFromTerminalRestrictionsNew shows a toast and nothing is sent.
        if (rowEntity.getLat() != null && rowEntity.getLon() != null) {
            Approval approval = Utils.getRestrictionsMaxDistanceApproval(NewMainActivity.this);
            if (approval != null && approval.getMaxDistance() > 0 && Utils.checkDistanceFromTerminalRestrictionsNew(this, rowEntity, location.getLat(), location.getLon(), approval.getMaxDistance())) {
                Toast.makeText(NewMainActivity.this, R.string.cannot_confirm, Toast.LENGTH_LONG).show();
                return;
            }
        }
        // typeOfDistance 0 to 3 sends the static terminal position, and any other value sends the
        // location just read. The last argument is -1L here, while confirmLoading passes the bin's
        // commission id.
        if (NewMainActivity.typeOfDistance.get() == 3 || NewMainActivity.typeOfDistance.get() == 2 || NewMainActivity.typeOfDistance.get() == 1 || NewMainActivity.typeOfDistance.get() == 0) {
            confirm = new Confirm(Utils.getTime(), NewMainActivity.terminalLon.get(), NewMainActivity.terminalLat.get(), rowEntity.getRmId(), rowEntity.getOrderId(), 0L, -1, -1L, "", "", "realize", -1L);
        } else {
            confirm = new Confirm(Utils.getTime(), location.getLon(), location.getLat(), rowEntity.getRmId(), rowEntity.getOrderId(), 0L, -1, -1L, "", "", "realize", -1L);
        }
        // After sending, the order gets status 1 and Utils.changeStatusForOrder changes its bins,
        // then both are stored through the view model.
        orderAndBinViewModel.sendToTerminal(confirm);
        rowEntity.setStatus(1);
        orderAndBinViewModel.updateOrder(rowEntity);
        Utils.changeStatusForOrder(loadingRows,this);
        orderAndBinViewModel.updateBins(loadingRows);

    }

    private void confirmLoading() {

        // Needs both a group and a child selected. A bin of type EXTRA is refused, and a bin
        // already of type CONFIRM gets a notice instead of a second confirmation.
        if (expandableListAdapter.getSelectChildIndex() > -1 && expandableListAdapter.getSelectIndex() > -1) {
            final LoadingRow loadingRow = expandableListAdapter.getChild((int) expandableListAdapter.getSelectIndex(), expandableListAdapter.getSelectChildIndex());
            final RowEntity rowEntity = (RowEntity) expandableListAdapter.getGroup((int) expandableListAdapter.getSelectIndex());
            Confirm confirm;
            if (loadingRow != null) {
                if (loadingRow.getType() == Constants.EXTRA) {
                    Toast.makeText(NewMainActivity.this, R.string.can_not_confirm_loading, Toast.LENGTH_LONG).show();
                } else {
                    if (loadingRow.getType() == Constants.CONFIRM) {
                        Toast.makeText(NewMainActivity.this, R.string.bin_was_confirm, Toast.LENGTH_LONG).show();
                    } else {
                        // Location lookup and distance rules match confirmPGO; a null location or
                        // a failed distance check ends the method before the bin changes.
                        GPSTracker gpsTracker = new GPSTracker(this);
                        Location location = Utils.getLocation(gpsTracker, NewMainActivity.this, CommunicationsService.mGoogleApiClient, NewMainActivity.typeOfDistance);
                        gpsTracker.stopUsingGPS();
                        if(location == null) {
                            return;
                        }
                        if (rowEntity.getLat() != null && rowEntity.getLon() != null) {
                            Approval approval = Utils.getRestrictionsMaxDistanceApproval(NewMainActivity.this);
                            if (approval != null && approval.getMaxDistance() > 0 && Utils.checkDistanceFromTerminalRestrictionsNew(this, rowEntity, location.getLat(), location.getLon(), approval.getMaxDistance())) {
                                Toast.makeText(NewMainActivity.this, R.string.cannot_confirm, Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                        if (NewMainActivity.typeOfDistance.get() == 3 || NewMainActivity.typeOfDistance.get() == 2 || NewMainActivity.typeOfDistance.get() == 1 || NewMainActivity.typeOfDistance.get() == 0) {
                            // Differs from the order-level Confirm only in its last argument, the
                            // bin's commission id.
                            confirm = new Confirm(Utils.getTime(), NewMainActivity.terminalLon.get(), NewMainActivity.terminalLat.get(), rowEntity.getRmId(), rowEntity.getOrderId(), 0L, -1, -1L, "", "", "realize", loadingRow.getCommissionId());
                        } else {
                            confirm = new Confirm(Utils.getTime(), location.getLon(), location.getLat(), rowEntity.getRmId(), rowEntity.getOrderId(), 0L, -1, -1L, "", "", "realize", loadingRow.getCommissionId());
                        }
                        // The bin is marked CONFIRM and redrawn before sending, then saved through
                        // updateBin.
                        loadingRow.setType(Constants.CONFIRM);
                        expandableListAdapter.notifyDataSetChanged();
                        orderAndBinViewModel.sendToTerminal(confirm);
                        orderAndBinViewModel.updateBin(loadingRow);
                        // The order is marked confirmed only when every bin is of type 1 or 3. For
                        // example, types 1, 3, 1 set status 1, while 1, 0 leave the order as it
                        // was. This scan runs after the setType above.
                        List<LoadingRow> loadingRows = expandableListAdapter.getBinsToOrder((int) expandableListAdapter.getSelectIndex());
                        boolean confirmOrder = true;
                        for (LoadingRow loadingRow1 : loadingRows) {
                            if (loadingRow1.getType() != Constants.EXTRA && loadingRow1.getType() != Constants.CONFIRM) {
                                confirmOrder = false;
                                break;
                            }
                        }
                        if (confirmOrder) {
                            rowEntity.setStatus(1);
                            orderAndBinViewModel.updateOrder(rowEntity);
                        }

                    }
                }
            }
        }
    }

    /**
     * Opens the note screen for the selected order with only rmId and orderId, no bin extras.
     */
    private void noteToOrder() {

        RowEntity rowEntity = (RowEntity) expandableListAdapter.getGroup((int) expandableListAdapter.getSelectIndex());
        if (rowEntity == null) return;
        Intent intent = new Intent(NewMainActivity.this, DefinedNoteActivity.class);
        intent.putExtra("rmId", rowEntity.getRmId());
        intent.putExtra("orderId", rowEntity.getOrderId());
        startActivity(intent);
    }

    /**
     * Same as noteToOrder but opens the photo gallery screen.
     */
    private void quickNoteToOrder() {

        RowEntity rowEntity = (RowEntity) expandableListAdapter.getGroup((int) expandableListAdapter.getSelectIndex());
        if (rowEntity == null) return;
        Intent intent = new Intent(NewMainActivity.this, PhotoGalleryActivity.class);
        intent.putExtra("rmId", rowEntity.getRmId());
        intent.putExtra("orderId", rowEntity.getOrderId());
        startActivity(intent);
    }

    /**
     * Asks before opening the note history for the row's address. Yes opens ShowNotesActivity with
     * orderId and, for a bin, also the bin's getId value as binId and its commissionId.
     */
    private void showAlertDialogShowNotes(RowEntity rowEntity, LoadingRow loadingRow) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder
                .setTitle(R.string.history_of_notes)
                .setMessage(getString(R.string.show_notes_to_point, rowEntity.getAddress()))
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    Intent intent = new Intent(NewMainActivity.this, ShowNotesActivity.class);
                    intent.putExtra("orderId", rowEntity.getOrderId());
                    if (loadingRow != null) {
                        intent.putExtra("binId", loadingRow.getId());
                        intent.putExtra("commissionId", loadingRow.getCommissionId());
                    }
                    startActivity(intent);
                })
                .setNegativeButton(R.string.no, (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    /**
     * Checks location, storage, phone-state and camera permissions and requests every missing one
     * in a single dialog; when all are granted, no request is made and listPermissionsNeeded stays
     * empty.
     */
    private void checkAndRequestPermissions() {

        int permissionRead = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int permissionCamera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int permissionWrite = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);

        listPermissionsNeeded = new ArrayList<>();
        // Missing permissions are listed in this order: location, read storage, phone state, write
        // storage, camera.
        if (permissionLocation != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (permissionRead != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }if (permissionState != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (permissionWrite != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissionCamera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
        }
    }

    /**
     * No thread mode is given, so EventBus calls this handler on the thread that posts the event.
     */
    @Subscribe
    public void onEvent (ChangeLocationEvent event){

            android.location.Location location = new android.location.Location("");
            // A latitude or longitude of exactly 0 is taken as no fix and the event is ignored, so
            // points on the equator or prime meridian are dropped too. The adapter keeps the
            // location for the distance step in updateView (none after logout has dropped it), and
            // coordinates gets the wall-clock time in milliseconds.
            if (event.getLat() != 0 && event.getLon() != 0) {
                location.setLatitude(event.getLat());
                location.setLongitude(event.getLon());
                if (expandableListAdapter != null) {
                    expandableListAdapter.setLocation(location);
                }
                NewMainActivity.coordinates.setLat(event.getLat());
                NewMainActivity.coordinates.setLon(event.getLon());
                NewMainActivity.coordinates.setTime(new Date().getTime());
            }


    }

    /**
     * Ignores null events and the time before any menu is stored; otherwise shows the connect or
     * no_connect icon on item 1 of the held menu.
     */
    @Subscribe
    public void onEvent (ChangeConnectionIcon event){

        if (event != null && menu != null) {

            if (event.isConnect()) {
                menu.getItem(1).setIcon(ContextCompat.getDrawable(NewMainActivity.this, R.drawable.connect));
            } else {
                menu.getItem(1).setIcon(ContextCompat.getDrawable(NewMainActivity.this, R.drawable.no_connect));
            }
        }

    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 0:


        }
        return false;
    }


    /**
     * Marks the user as logged in again each time the activity returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LoginActivity.isLogged.set(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS: {
                if (grantResults.length == listPermissionsNeeded.size()) {
                    for (int grantResult : grantResults) {
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {

                            break;
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Shows the GPS time label but sets its text only when time is non-empty, so an empty time
     * keeps the last text visible; isShow false hides the label.
     */
    @Override
    public void onResultReceived(boolean isShow, String time) {
        if (isShow) {
            tvGpsTime.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(time)) {
                tvGpsTime.setText(time);
            }
        } else {
            tvGpsTime.setVisibility(View.GONE);
        }
    }

    /**
     * Back first closes an open drawer; only when the drawer is closed does it lead to the logout
     * dialog.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            showLogOutDialog();
        }

    }


    /**
     * Without a stored scToken the activity finishes with no dialog. With one, the user is asked
     * first, and no just dismisses the dialog.
     */
    private void showLogOutDialog() {
        if (!StringUtils.isEmpty(sp.getString("scToken", ""))) {
            android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(NewMainActivity.this);
            alertDialog.setMessage(R.string.do_you_want_log_out);
            alertDialog.setPositiveButton(R.string.yes, (dialog, which) -> {
                // Clearing the adapter makes the observers and the location event skip their
                // updates while the activity closes.
                expandableListAdapter = null;

                finish();
                Intent intent = new Intent(NewMainActivity.this, LoginActivity.class);
                startActivity(intent);
                // The logout request uses the same scToken that allowed the dialog and is sent
                // after LoginActivity is started; LogoutResponseHandler receives the reply.
                App.getRestClient().logout(sp.getString("scToken", ""), new LogoutResponseHandler(NewMainActivity.this));
            }).setNegativeButton(R.string.no, (dialog, which) -> dialog.dismiss());
            alertDialog.show();
        } else {
            finish();
        }
    }
    /**
     * Repaints the drawer's sort and filter items from the stored "sort" and "filtr" values, the
     * accent color for the chosen item and the from color for the rest, and installs the item
     * listener. Each sort or filter choice calls it again, so the final painting follows the
     * stored values rather than the per-case tints in the listener.
     */
    private void menu() {

        NavigationView navigationView = findViewById(R.id.nav_view);
        Menu menu = navView.getMenu();
        //    RU: иконки уменю
        final MenuItem currentSortAdress = menu.findItem(R.id.sort_by_address);
        Drawable icoSortAdress = currentSortAdress.getIcon().mutate();

        final MenuItem currentSortTerminal = menu.findItem(R.id.sort_default);
        Drawable icoSortTerminal = currentSortTerminal.getIcon().mutate();

        final MenuItem currentSortDistance = menu.findItem(R.id.sort_by_distance);
        Drawable icoSortDistance = currentSortDistance.getIcon().mutate();

        final MenuItem currentAction = menu.findItem(R.id.not_done);
        Drawable icoActionNotDone = currentAction.getIcon().mutate();

        // currentAction and currentAction2 both name the not_done item.
        final MenuItem currentAction2 = menu.findItem(R.id.not_done);
        Drawable icoActionNotDone2 = currentAction2.getIcon().mutate();

        final MenuItem currentActionAll = menu.findItem(R.id.all);
        Drawable icoActionAll = currentActionAll.getIcon().mutate();

        final MenuItem currentActionNotDoneNotNote = menu.findItem(R.id.not_done_not_note);
        Drawable icoActionNotDoneNotNote = currentActionNotDoneNotNote.getIcon().mutate();


        // filtr 0 highlights all, 1 highlights not_done, and any other value highlights
        // not_done_not_note. sort 0 highlights sort_default, 1 sort_by_address, 2
        // sort_by_distance; any other sort value leaves the sort items as they were.
        int prefsValue = sp.getInt("sort", 0);
        int filtr = sp.getInt("filtr", 0);
        //    RU: устанавливаем цвета  для пунктов меню в зависимости от того что выбрано
        if (filtr == 0) {

            icoActionAll.setColorFilter(this.getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            Utils.setTextColorForMenuItem(currentActionAll, R.color.colorAccent, this);
            icoActionNotDone2.setColorFilter(this.getResources().getColor(R.color.from), PorterDuff.Mode.SRC_IN);
            Utils.setTextColorForMenuItem(currentAction2, R.color.from, this);

            icoActionNotDoneNotNote.setColorFilter(this.getResources().getColor(R.color.from), PorterDuff.Mode.SRC_IN);
            Utils.setTextColorForMenuItem(currentActionNotDoneNotNote, R.color.from, this);

        } else if (filtr == 1) {
            icoActionAll.setColorFilter(this.getResources().getColor(R.color.from), PorterDuff.Mode.SRC_IN);
            Utils.setTextColorForMenuItem(currentActionAll, R.color.from, this);
            icoActionNotDone2.setColorFilter(this.getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            Utils.setTextColorForMenuItem(currentAction2, R.color.colorAccent, this);
            icoActionNotDoneNotNote.setColorFilter(this.getResources().getColor(R.color.from), PorterDuff.Mode.SRC_IN);
            Utils.setTextColorForMenuItem(currentActionNotDoneNotNote, R.color.from, this);

        } else {
            icoActionAll.setColorFilter(this.getResources().getColor(R.color.from), PorterDuff.Mode.SRC_IN);
            Utils.setTextColorForMenuItem(currentActionAll, R.color.from, this);
            icoActionNotDone2.setColorFilter(this.getResources().getColor(R.color.from), PorterDuff.Mode.SRC_IN);
            Utils.setTextColorForMenuItem(currentAction2, R.color.from, this);
            icoActionNotDoneNotNote.setColorFilter(this.getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            Utils.setTextColorForMenuItem(currentActionNotDoneNotNote, R.color.colorAccent, this);

        }
        if (prefsValue == 0) {

            icoSortTerminal.setColorFilter(this.getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            Utils.setTextColorForMenuItem(currentSortTerminal, R.color.colorAccent, this);
            icoSortAdress.setColorFilter(this.getResources().getColor(R.color.from), PorterDuff.Mode.SRC_IN);
            Utils.setTextColorForMenuItem(currentSortAdress, R.color.from, this);
            icoSortDistance.setColorFilter(this.getResources().getColor(R.color.from), PorterDuff.Mode.SRC_IN);
            Utils.setTextColorForMenuItem(currentSortDistance, R.color.from, this);

        } else if (prefsValue == 2) {
            icoSortTerminal.setColorFilter(this.getResources().getColor(R.color.from), PorterDuff.Mode.SRC_IN);
            Utils.setTextColorForMenuItem(currentSortTerminal, R.color.from, this);
            icoSortAdress.setColorFilter(this.getResources().getColor(R.color.from), PorterDuff.Mode.SRC_IN);
            Utils.setTextColorForMenuItem(currentSortAdress, R.color.from, this);
            icoSortDistance.setColorFilter(this.getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            Utils.setTextColorForMenuItem(currentSortDistance, R.color.colorAccent, this);

        } else if (prefsValue == 1) {
            icoSortTerminal.setColorFilter(this.getResources().getColor(R.color.from), PorterDuff.Mode.SRC_IN);
            Utils.setTextColorForMenuItem(currentSortTerminal, R.color.from, this);
            icoSortAdress.setColorFilter(this.getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            Utils.setTextColorForMenuItem(currentSortAdress, R.color.colorAccent, this);
            icoSortDistance.setColorFilter(this.getResources().getColor(R.color.from), PorterDuff.Mode.SRC_IN);
            Utils.setTextColorForMenuItem(currentSortDistance, R.color.from, this);

        }
        // Every drawer choice first clears all four selection indices and hides both panels,
        // because the list is rebuilt at the end of the listener.
        navigationView.setNavigationItemSelectedListener(
                menuItem -> {
                    int id = menuItem.getItemId();
                    rlBottomPanel.setVisibility(View.GONE);
                    rlBottomPanel1.setVisibility(View.GONE);
                    expandableListAdapter.setSelectedIndex(-1);
                    expandableListAdapter.setSelectIndex(-1);
                    expandableListAdapter.setSelectChildIndex(-1);
                    expandableListAdapter.setSelectedChildIndex(-1);
                    expandableListAdapter.notifyDataSetChanged();

                    switch (id) {
                        case R.id.sort_default: {
                            icoSortAdress.setColorFilter(this.getResources().getColor(R.color.from), PorterDuff.Mode.SRC_IN);
                            Utils.setTextColorForMenuItem(currentSortAdress, R.color.from, this);
                            icoSortTerminal.setColorFilter(this.getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                            Utils.setTextColorForMenuItem(currentSortTerminal, R.color.colorAccent, this);
                            icoSortDistance.setColorFilter(this.getResources().getColor(R.color.from), PorterDuff.Mode.SRC_IN);
                            Utils.setTextColorForMenuItem(currentSortDistance, R.color.from, this);
                            // apply updates the in-memory preferences at once, so menu() and
                            // updateView below already read the new sort value.
                            SharedPreferences.Editor ed = sp.edit();
                            ed.putInt("sort", 0);
                            ed.apply();
                            menu();



                            break;
                        }
                        case R.id.sort_by_address: {
                            icoSortAdress.setColorFilter(this.getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                            Utils.setTextColorForMenuItem(currentSortAdress, R.color.colorAccent, this);
                            icoSortTerminal.setColorFilter(this.getResources().getColor(R.color.from), PorterDuff.Mode.SRC_IN);
                            Utils.setTextColorForMenuItem(currentSortTerminal, R.color.from, this);
                            icoSortDistance.setColorFilter(this.getResources().getColor(R.color.from), PorterDuff.Mode.SRC_IN);
                            Utils.setTextColorForMenuItem(currentSortDistance, R.color.from, this);
                            SharedPreferences.Editor ed = sp.edit();
                            ed.putInt("sort", 1);
                            ed.apply();
                            menu();


                            break;
                        }
                        case R.id.sort_by_distance: {
                            icoSortAdress.setColorFilter(this.getResources().getColor(R.color.from), PorterDuff.Mode.SRC_IN);
                            Utils.setTextColorForMenuItem(currentSortAdress, R.color.from, this);
                            icoSortTerminal.setColorFilter(this.getResources().getColor(R.color.from), PorterDuff.Mode.SRC_IN);
                            Utils.setTextColorForMenuItem(currentSortTerminal, R.color.from, this);
                            icoSortDistance.setColorFilter(this.getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                            Utils.setTextColorForMenuItem(currentSortDistance, R.color.colorAccent, this);
                            SharedPreferences.Editor ed = sp.edit();
                            ed.putInt("sort", 2);
                            ed.apply();
                            menu();


                            break;
                        }
                        // Each filter case stores 0, 1 or 2 under "filtr", which menu() repaints
                        // from and updateView's list is taken for.
                        case R.id.all: {

                            SharedPreferences.Editor e = sp.edit();
                            e.putInt("filtr", 0);
                            e.apply();
                            icoActionAll.setColorFilter(this.getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                            Utils.setTextColorForMenuItem(currentActionAll, R.color.colorAccent, this);
                            icoActionNotDone.setColorFilter(this.getResources().getColor(R.color.from), PorterDuff.Mode.SRC_IN);
                            Utils.setTextColorForMenuItem(currentAction, R.color.from, this);
                            icoActionAll.setColorFilter(this.getResources().getColor(R.color.from), PorterDuff.Mode.SRC_IN);
                            Utils.setTextColorForMenuItem(currentActionAll, R.color.from, this);
                            menu();


                            break;
                        }
                        case R.id.not_done: {
                            SharedPreferences.Editor ed = sp.edit();
                            ed.putInt("filtr", 1);
                            ed.apply();
                            icoActionNotDone2.setColorFilter(this.getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                            Utils.setTextColorForMenuItem(currentAction2, R.color.colorAccent, this);

                            MenuItem icon = menu.findItem(R.id.all);
                            Drawable newIcon = icon.getIcon().mutate();
                            newIcon.setColorFilter(this.getResources().getColor(R.color.from), PorterDuff.Mode.SRC_IN);
                            Utils.setTextColorForMenuItem(icon, R.color.from, this);
                            menu();

                            break;
                        }
                        case R.id.not_done_not_note: {
                            SharedPreferences.Editor ed = sp.edit();
                            ed.putInt("filtr", 2);
                            ed.apply();
                            icoActionAll.setColorFilter(this.getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                            Utils.setTextColorForMenuItem(currentActionAll, R.color.colorAccent, this);

                            MenuItem icon = menu.findItem(R.id.not_done);
                            Drawable newIcon = icon.getIcon().mutate();
                            newIcon.setColorFilter(this.getResources().getColor(R.color.from), PorterDuff.Mode.SRC_IN);
                            Utils.setTextColorForMenuItem(icon, R.color.from, this);
                            icon = menu.findItem(R.id.not_done);
                            newIcon = icon.getIcon().mutate();
                            newIcon.setColorFilter(this.getResources().getColor(R.color.from), PorterDuff.Mode.SRC_IN);
                            Utils.setTextColorForMenuItem(icon, R.color.from, this);
                            icon = menu.findItem(R.id.all);
                            newIcon = icon.getIcon().mutate();
                            newIcon.setColorFilter(this.getResources().getColor(R.color.from), PorterDuff.Mode.SRC_IN);
                            Utils.setTextColorForMenuItem(icon, R.color.from, this);
                            menu();

                            break;
                        }
                        // Settings and terminals open other screens without changing stored
                        // choices; the list is still rebuilt below.
                        case R.id.settings:
                            startActivity(new Intent(NewMainActivity.this, SettingsActivity.class));
                            break;
                        case R.id.terminals:
                            startActivity(new Intent(NewMainActivity.this, ListOfTerminalsActivity.class));
                            break;
                    }
                    // Rebuilds the list from the view model's list for the stored filter, then
                    // closes the drawer; returning true shows the item as selected.
                    updateView(orderAndBinViewModel.getFilteredList(sp.getInt("filtr", 0)));
                    DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
                    drawerLayout.closeDrawer(GravityCompat.START);
                    return true;

                });

    }

    /**
     * Copies the event's text into the info label.
     */
    @Subscribe
    public void onEvent (EventUpdateTvInfo event){
        tvInfo.setText(event.getText());
    }

    /**
     * Returns the shared instance itself, so callers see later updates from the location event.
     */
    public static Coordinates getCoordinates() {
        return coordinates;
    }
    /**
     * Hides both panels, fills in distances, sorts the given list in place and hands it to the
     * adapter, with the current search text when there is one. It is synchronized on the activity,
     * so overlapping calls run one at a time.
     */
    public synchronized void updateView(List<RelationshipsOrderAndBins> rmObjectList) {
        rlBottomPanel.setVisibility(View.GONE);
        rlBottomPanel1.setVisibility(View.GONE);
        // Distances are computed only when the adapter has a location with non-zero latitude and
        // longitude; otherwise the list keeps whatever distances it had, which is what sort 2 then
        // uses.
        android.location.Location location = expandableListAdapter.getCurrentLocation();
        if (location != null) {
            if (location.getLatitude() != 0 && location.getLongitude() != 0) {
                Utils.calculateDistance(location, rmObjectList);
            }
        }
        // sort 0, or any unknown value, sorts by terminal; 1 sorts by address and 2 by distance.
        int prefsValue = sp.getInt("sort", 0);
        switch (prefsValue) {
            case 0:
                Collections.sort(rmObjectList, RelationshipsOrderAndBins.COMPARE_BY_TERMINAL);
                break;
            case 1:
                Collections.sort(rmObjectList, RelationshipsOrderAndBins.COMPARE_BY_ADDRESS);
                break;
            case 2:
                Collections.sort(rmObjectList, RelationshipsOrderAndBins.COMPARE_BY_DISTANCE);
                break;

            default:
                Collections.sort(rmObjectList, RelationshipsOrderAndBins.COMPARE_BY_TERMINAL);
        }
        // With a search view and a non-empty query, the query goes to the adapter along with the
        // list; without either, the whole list is set.
        if (searchView != null) {

            String query = searchView.getQuery().toString();
            if (!StringUtils.isEmpty(query)) {
                expandableListAdapter.setRelationshipsOrderAndBinsWithSearchText(rmObjectList, query);
            } else {
                expandableListAdapter.setRelationshipsOrderAndBins(rmObjectList);
            }
        } else {
            expandableListAdapter.setRelationshipsOrderAndBins(rmObjectList);
        }

    }
    /**
     * Forwards GPS time events to changeTvGps.
     */
    @Subscribe
    public void onEvent (EventChangetvGPSTime event){
        changeTvGps(event);
    }
    /**
     * Does nothing until tvGpsTime exists. When visible, the label gets the event's time, and the
     * status icon is set from the event's drawable whether the label is shown or hidden.
     */
    public void changeTvGps(EventChangetvGPSTime event) {
        if (tvGpsTime != null) {
            if (event.isVisible()) {
                tvGpsTime.setVisibility(View.VISIBLE);
                tvGpsTime.setText(event.getTime());
            } else {
                tvGpsTime.setVisibility(View.GONE);
            }
            ivGpsStatus.setImageDrawable(event.getDrawable());
        }
    }

}
