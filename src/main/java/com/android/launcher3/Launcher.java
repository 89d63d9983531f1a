package com.android.launcher3;

import android.app.Activity;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.alrolio.android.clockwidget.MyWidgetProvider;
import com.android.launcher3.widget.AppWidgetManagerCompat;
import com.android.launcher3.widget.Account;
import com.android.launcher3.widget.BusEvent;
import com.android.launcher3.widget.Cleaner;
import com.android.launcher3.widget.FolderManager;
import com.android.launcher3.widget.Tutorial;
import com.landavo.common.SdkEnv;
import com.norvomex.module.applock.theme.ApplockThemeManager;
import com.norvomex.module.locks.manager.IWidgetEvent;
import com.norvomex.module.locks.manager.LockWidgetManager;
import com.privacy.security.launcher.R;

import ivy.wallchanger.service.ShakeService;

import jonathanfinerty.once.Once;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start and home screen: sets up the common SDK and the modules, loads the apps and
 * folders and shows them on the desktop; a tap launches an app or opens the folders overlay.
 */
public class Launcher extends Activity implements View.OnClickListener, ApplockThemeManager.IAppSelectListener {
    private static final int REQUEST_UNINSTALL = 1;
    /** Widgets with ids below -1 are hosted by the launcher itself: the clock sits atop the desktop. */
    private static final int CLOCK_WIDGET_ID = -2;
    private static Launcher sInstance;

    private DragLayer dragLayer;
    private DragController dragController;
    private Workspace workspace;
    private CellLayout cellLayout;
    private View dropTargetBar;
    private DeviceProfile deviceProfile;
    private final Cleaner cleaner = new Cleaner();
    private UninstallDropTarget.UninstallSource pendingUninstall;

    public static Launcher getInstance() {
        return sInstance;
    }

    public static Launcher getLauncher() {
        return sInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sInstance = this;
        SdkEnv.init(this);
        Once.initialise(SdkEnv.env().context);
        LockWidgetManager.getInstance().init(this);
        // Shaking on the desktop changes the wallpaper.
        startService(new Intent(this, ShakeService.class));
        LauncherAppState app = LauncherAppState.getInstance();
        deviceProfile = app.getDeviceProfile();
        setContentView(R.layout.launcher);
        dragLayer = findViewById(R.id.drag_layer);
        workspace = findViewById(R.id.workspace);
        cellLayout = findViewById(R.id.cell_layout);
        dropTargetBar = findViewById(R.id.drop_target_bar);
        dragController = new DragController(this);
        dragLayer.setup(dragController);
        dragController.addDropTarget((DropTarget) findViewById(R.id.delete_target));
        dragController.addDropTarget((DropTarget) findViewById(R.id.uninstall_target));
        app.getModel().loadAndBind(this);
        bindHostedWidget(new ComponentName(this, MyWidgetProvider.class), CLOCK_WIDGET_ID);
        ApplockThemeManager.instance.setAppSelectListener(this);
        FolderManager.lockApps(false);
        Tutorial.showDesktopTutorial();
    }

    @Override
    protected void onResume() {
        super.onResume();
        FolderManager.refreshRecentFolder();
    }

    /**
     * The apps picked in GuideActivity become the app-lock folder's apps and are locked; without
     * an account a password is set up first.
     */
    @Override
    public void onAppsSelected(List<String> pkgs) {
        ArrayList<String> dropped = new ArrayList<>(FolderManager.getOtherPackageNames().keySet());
        dropped.removeAll(pkgs);
        FolderManager.removeFromFolders(dropped.toArray(new String[0]));
        FolderManager.addAppsToFolder(FolderManager.getApplockFolder(true), pkgs.toArray(new String[0]));
        if (Account.hasAccount()) {
            onAppLockSet();
            return;
        }
        LockWidgetManager.getInstance().registerEvent(IWidgetEvent.EventType.SET_LOCK_SUCCESS,
                new IWidgetEvent.SetLockSuccessEvent() {
                    // keypad setup reports success, pattern setup done: either ends the setup
                    @Override
                    public void onLockSetSuccess(Activity context) {
                        context.finish();
                        onAppLockSet();
                    }

                    @Override
                    public void onLockSetDone(Activity context) {
                        onLockSetSuccess(context);
                    }
                }).openPatternOrKeypadSetup(this, "root");
    }

    private void onAppLockSet() {
        FolderManager.lockApps(false);
        SdkEnv.sendEvent(new BusEvent(), "_tutorial_set_result_", false);
        SdkEnv.sendEvent(new BusEvent(), "_tutorial_folder_changed_", false);
    }

    /** Shows the provider's widget at the top of the desktop; the provider hears ENABLE (first one) and UPDATE. */
    void bindHostedWidget(ComponentName provider, int appWidgetId) {
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = provider;
        AppWidgetHostView view = new AppWidgetHostView(this);
        AppWidgetManagerCompat widgets = AppWidgetManagerCompat.getInstance(this);
        widgets.bindHostView(appWidgetId, view);
        ((ViewGroup) findViewById(R.id.widget_area)).addView(view);
        widgets.bindAppWidget(appWidgetId, info, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the hosted widget goes with the launcher: DELETE, and DISABLE for the last one
        AppWidgetManagerCompat.getInstance(this).deleteAppWidget(this, CLOCK_WIDGET_ID);
        if (sInstance == this) {
            sInstance = null;
        }
    }

    @Override
    public void onBackPressed() {
        // the home screen stays; back only closes the folders overlay
        if (OurFolders.isShowing()) {
            OurFolders.dismiss();
        }
    }

    /** Shows an item on the desktop in the cell it names. */
    void bindItem(ItemInfo item) {
        BubbleTextView view;
        if (item instanceof FolderInfo) {
            view = new FolderIcon(this, (FolderInfo) item);
        } else {
            view = new BubbleTextView(this);
            view.applyFromAppInfo((AppInfo) item);
        }
        view.setOnClickListener(this);
        cellLayout.addViewToCell(view);
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof FolderInfo) {
            OurFolders.show(this, ((FolderInfo) tag).id);
        } else if (tag instanceof OurItemInfo) {
            cleaner.playAnimationsAndClean(v);
        } else if (tag instanceof AppInfo) {
            onClickAppShortcut(v);
        }
    }

    public void onClickAppShortcut(View v) {
        startActivity(((AppInfo) v.getTag()).getIntent());
    }

    /** source, if any, hears whether the uninstall succeeded. */
    void startUninstall(AppInfo info, UninstallDropTarget.UninstallSource source) {
        pendingUninstall = source;
        startActivityForResult(new Intent(Intent.ACTION_UNINSTALL_PACKAGE,
                Uri.fromParts("package", info.componentName.getPackageName(), null))
                .putExtra(Intent.EXTRA_RETURN_RESULT, true), REQUEST_UNINSTALL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_UNINSTALL && pendingUninstall != null) {
            UninstallDropTarget.UninstallSource source = pendingUninstall;
            pendingUninstall = null;
            source.onUninstallActivityReturned(resultCode == RESULT_OK);
        }
    }

    public DragLayer getDragLayer() {
        return dragLayer;
    }

    public DragController getDragController() {
        return dragController;
    }

    public Workspace getWorkspace() {
        return workspace;
    }

    public DeviceProfile getDeviceProfile() {
        return deviceProfile;
    }

    /** The desktop (-100) has one screen; other containers have no cell layout. */
    public CellLayout getCellLayout(long container, long screenId) {
        return container == -100 ? cellLayout : null;
    }

    public void removeFolder(FolderInfo info) {
        LauncherModel.folders.remove(info.id);
        LauncherModel.itemsIdMap.remove(info.id);
    }

    /** Returns the bar's height: drops below it land on the view that asked. */
    public int showDropTargetBar(View requester, boolean animated) {
        dropTargetBar.bringToFront();
        dropTargetBar.setVisibility(View.VISIBLE);
        return dropTargetBar.getHeight();
    }

    public void hideDropTargetBar(View requester, boolean animated) {
        dropTargetBar.setVisibility(View.INVISIBLE);
    }

    public void onOurFoldersOpened() {
        workspace.setVisibility(View.INVISIBLE);
    }

    public void onOurFoldersClosed() {
        workspace.setVisibility(View.VISIBLE);
    }
}
