/*
 * Shows a full-screen, tabbed pager of launcher folders over the drag layer, with one page per
 * folder and a grid of that folder's apps on each page. show looks the folder up in
 * LauncherModel.folders. create then inflates the layout, and init loads and sorts every folder
 * into the shared sFolders list, builds one tab per folder and opens on the requested one. The
 * view is also a drag source and drop target: a long press starts a drag, and deleting or
 * uninstalling the dragged app removes it from the folder on the current page. dismiss animates
 * the view out and clears the static instance and the showing flag.
 */
package com.android.launcher3;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.launcher3.util.LongArrayMap;
import com.android.launcher3.widget.Account;
import com.android.launcher3.widget.BusEvent;
import com.android.launcher3.widget.FolderManager;
import com.android.launcher3.widget.Tutorial;
import com.norvomex.module.applock.ApplockCore;
import com.norvomex.module.applock.theme.activities.GuideActivity;
import com.norvomex.module.locks.applock.UnlockView;
import com.norvomex.module.locks.manager.IWidgetEvent;
import com.norvomex.module.locks.manager.LockWidgetManager;
import com.privacy.security.launcher.R;
import com.landavo.common.SdkEnv;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import jonathanfinerty.once.Once;

import org.simple.eventbus.Subscriber;

public class OurFolders extends FrameLayout implements DragController.DragListener, DragSource, DropTarget,
        UninstallDropTarget.UninstallSource {
    /**
     * The one panel currently open; create sets it and dismiss clears it.
     */
    static OurFolders sInstance;
    /**
     * Read through isShowing; it is true from the end of init until dismiss.
     */
    static boolean sShowing;
    /**
     * Folders in tab order, shared by the tabs, the pager adapter and each page's grid adapter;
     * loadFolders rebuilds it, so page indexes match tab indexes.
     */
    static ArrayList<FolderInfo> sFolders = new ArrayList<>();
    /**
     * Becomes true once the app-lock overlay reports a successful unlock; init resets it, so each
     * opening starts locked.
     */
    boolean unlocked;
    /**
     * The icon being dragged out of a grid, hidden while dragging; set on long press and cleared
     * when the drop, deletion or uninstall finishes.
     */
    View draggedView;
    /**
     * Set while the uninstall screen is pending, so onDragEnd keeps the icon hidden until
     * onUninstallActivityReturned decides its fate.
     */
    boolean deferDropCompletion;
    /**
     * Top edge of this view's drop hit area, computed at drag start.
     */
    int dropAreaTop;
    @BindView(R.id.line_top)
    View lineTop;
    @BindView(R.id.folder_tab)
    TabLayout tabLayout;
    @BindView(R.id.folder_pages)
    ViewPager viewPager;

    public OurFolders(Context context) {
        super(context);
    }

    public OurFolders(Context context, AttributeSet set) {
        super(context, set);
    }

    public OurFolders(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
    }

    public OurFolders(Context context, AttributeSet set, int defStyleAttr, int defStyleRes) {
        super(context, set, defStyleAttr, defStyleRes);
    }

    /**
     * Does nothing when the id is not in LauncherModel.folders. For the lock folder, the tutorial
     * key is marked done the first time it opens, so later opens find it already set.
     */
    public static void show(Activity activity, long folderId) {
        FolderInfo info = LauncherModel.folders.get(folderId);
        if (info != null) {
            // option 256 marks the app-lock folder
            if (info.hasOption(256) && Once.lastDone("_tutorial_icon_") == null) {
                Once.markDone("_tutorial_icon_");
            }
            create(activity, folderId);
        }
    }

    /**
     * Copies every folder from the model into sFolders and sorts it; callers must refresh the
     * pager afterward, since the adapter reads sFolders directly.
     */
    public void loadFolders() {
        LongArrayMap<FolderInfo> folders = LauncherModel.folders;
        sFolders.clear();
        for (FolderInfo info : folders) {
            sFolders.add(info);
        }
        // folder titles hold numbers; sort by them
        Collections.sort(sFolders, new Comparator<FolderInfo>() {
            @Override
            public int compare(FolderInfo info, FolderInfo info1) {
                // A title that does not parse counts as 0 on either side. With titles "2", "10"
                // and "Work" the order is "Work" (0), "2", "10", because 2 - 10 = -8 puts "2"
                // first.
                int other = 0;
                int parseInt;
                try {
                    parseInt = Integer.parseInt(info.title.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    parseInt = 0;
                }
                try {
                    other = Integer.parseInt(info1.title.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return parseInt - other;
            }
        });
    }

    /**
     * The inflated view is stored in sInstance before init runs, and init attaches it to the
     * launcher's drag layer.
     */
    private static void create(Activity activity, long folderId) {
        (sInstance = (OurFolders) LayoutInflater.from(activity)
                .inflate(R.layout.our_folder, null, false)).init(folderId);
    }

    void init(long folderId) {
        // Binding must come first because every later step uses the bound tab layout, pager or top
        // line.
        ButterKnife.bind(this);
        unlocked = false;
        tabLayout.setSelectedTabIndicatorColor(0);
        // sFolders has to be loaded before the adapter is set, because getCount and each page read
        // it.
        loadFolders();
        viewPager.setAdapter(new OurFolderViewPagerAdapter());
        int size = sFolders.size();
        for (int i = 0; i < size; i++) {
            TabTitle title = new TabTitle(getContext());
            FolderInfo info = sFolders.get(i);
            // The lock folder's tab gets a lock drawable to the left of its title.
            if (info.hasOption(256)) {
                title.setCompoundDrawablePadding(SdkEnv.dp2px(4));
                title.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources()
                        .getDrawable(R.drawable.our_dropdown_lock), null, null, null);
            }
            title.setText(FolderManager.resolveFolderTitle(info.title));
            title.setGravity(Gravity.CENTER);
            // Tabs start at progress 0, the small faded look; the opening tab is raised to 1
            // further down.
            title.setProgress(0.0F);
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(title);
            tabLayout.addTab(tab);
        }
        // Keeps the tab indicator following swipes; the listener after it animates the titles.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Tracks which tab a swipe leaves (fromIndex) and which it heads for (toIndex) so the two
        // titles can cross-fade. -1 means not yet known, and all three indexes reset when
        // scrolling goes idle.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            boolean scrollingBack;
            int fromIndex = -1;
            int toIndex = -1;
            int lastPosition = -1;

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                // A new position means the swipe crossed a page, so the target is chosen again
                // from the page now current; on the first callback with no known start, page 0 is
                // assumed.
                if (lastPosition > -1 && lastPosition != position) {
                    toIndex = -1;
                    fromIndex = viewPager.getCurrentItem();
                } else if (fromIndex == -1) {
                    fromIndex = 0;
                }
                lastPosition = position;
                // The direction is fixed on the first callback with a nonzero offset. ViewPager
                // reports the leftmost visible page, so swiping back from page 2 gives position 1,
                // below fromIndex, and page 1 becomes the target; swiping forward from page 2
                // gives position 2, so page 3 is the target.
                if (toIndex == -1) {
                    if (offset > 0.0F) {
                        if (position < fromIndex) {
                            toIndex = position;
                            scrollingBack = true;
                        } else {
                            toIndex = position + 1;
                            scrollingBack = false;
                        }
                    }
                } else {
                    TabTitle target;
                    if (toIndex >= 0) {
                        target = (TabTitle) tabLayout.getTabAt(toIndex).getCustomView();
                    } else {
                        target = null;
                    }
                    TabTitle current;
                    if (fromIndex >= 0) {
                        current = (TabTitle) tabLayout.getTabAt(fromIndex).getCustomView();
                    } else {
                        current = null;
                    }
                    // Going back, offset falls toward 0 as the target fills the screen, so the
                    // target gets 1 - offset. At offset 0.3 the target sits at 0.7 and the page
                    // being left at 0.3.
                    if (scrollingBack) {
                        // An offset of 0 is ambiguous at rest. If the pager did not end on the
                        // target, the swipe returned to its start, so offset is forced to 1,
                        // giving the target 0 and the starting tab 1 again.
                        if (offset == 0.0F && toIndex != viewPager.getCurrentItem()) {
                            offset = 1.0F;
                        }
                        if (target != null) {
                            target.setProgress(1.0F - offset);
                        }
                        if (current != null) {
                            current.setProgress(offset);
                        }
                    } else {
                        // Going forward, offset grows toward 1 as the target arrives but reads 0
                        // once it has settled. Offset 0 with the target current is therefore
                        // treated as 1, which finishes the target at full size.
                        if (offset == 0.0F && toIndex == viewPager.getCurrentItem()) {
                            offset = 1.0F;
                        }
                        if (target != null) {
                            target.setProgress(offset);
                        }
                        if (current != null) {
                            current.setProgress(1.0F - offset);
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Covers a page selected before any scroll callback set the starting index.
                if (fromIndex == -1) {
                    fromIndex = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        // When motion stops, the settled page becomes the start of the next swipe.
                        // On page 0 while still locked, setTabLayoutVisibility(false) is called;
                        // on any other page it is called with true if the tabs are not visible.
                        fromIndex = viewPager.getCurrentItem();
                        if (fromIndex == 0) {
                            if (!unlocked) {
                                setTabLayoutVisibility(false);
                            }
                        } else if (tabLayout.getVisibility() != View.VISIBLE) {
                            setTabLayoutVisibility(true);
                        }
                        toIndex = -1;
                        lastPosition = -1;
                        break;
                    default:
                        break;
                }
            }
        });
        // Tapping a tab moves the pager to the matching page.
        tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        // The divider above the grid starts hidden; the page scroll listeners fade it in.
        lineTop.setAlpha(0.0F);
        // If no folder has the requested id, the pager stays on page 0 and no tab is raised.
        for (int i = 0; i < size; i++) {
            if (sFolders.get(i).id == folderId) {
                viewPager.setCurrentItem(i);
                ((TabTitle) tabLayout.getTabAt(i).getCustomView()).setProgress(1.0F);
                break;
            }
        }
        // The launcher is notified before the view is added; the panel then grows from half size
        // to full.
        Launcher.getInstance().onOurFoldersOpened();
        Launcher.getInstance().getDragLayer().addView(this);
        setScaleX(0.5F);
        setScaleY(0.5F);
        animate().scaleX(1.0F).scaleY(1.0F).start();
        // Registers with the event bus so the @Subscriber methods below receive folder and recent
        // updates; animateClose unregisters.
        SdkEnv.registerEvent(this, false);
        sShowing = true;
    }

    /**
     * Must only be called while a panel is open, as sInstance is used without a check.
     */
    public static void dismiss() {
        sInstance.animateClose();
        sInstance = null;
        sShowing = false;
    }

    private void animateClose() {
        // Bus events are dropped first so no refresh reaches a closing view, and any packages
        // allowed by taps in the unlocked folder are cleared.
        SdkEnv.unregisterEvent(this);
        ApplockCore.getInstance().getUnlockState().clearAllowedPackages();
        // alphaBy(-1) fades from full opacity to transparent while shrinking back to half size.
        animate().alphaBy(-1.0F).scaleX(0.5F).scaleY(0.5F).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
                // A cancelled close runs the same end step, so the view is still detached and the
                // launcher is still told it closed.
                onAnimationEnd(animator);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                ViewGroup parent = (ViewGroup) getParent();
                if (parent != null) {
                    parent.removeView(OurFolders.this);
                }
                Launcher.getInstance().onOurFoldersClosed();
            }

            @Override
            public void onAnimationRepeat(Animator animator) {}

            @Override
            public void onAnimationStart(Animator animator) {}
        }).start();
    }

    public static boolean isShowing() {
        return sShowing;
    }

    @Override
    public boolean supportsFlingToDelete() {
        return false;
    }

    @Override
    public boolean supportsAppInfoDropTarget() {
        return false;
    }

    /**
     * Of the drop-target options only delete is offered; fling-to-delete and app info are refused.
     */
    @Override
    public boolean supportsDeleteDropTarget() {
        return true;
    }

    @Override
    public float getIntrinsicIconScaleFactor() {
        return 1.0F;
    }

    /**
     * Runs the same teardown as a finished drag followed by a deletion, then closes; nothing
     * happens when no panel is showing. draggedView must still be set.
     */
    public void removeDraggedItemAndClose() {
        if (isShowing()) {
            onDragEnd();
            onFlingToDeleteCompleted();
            dismiss();
        }
    }

    @Override
    public void onFlingToDeleteCompleted() {
        // draggedView must be set; its tag, set in ViewHolder.bind, names the app to remove from
        // the folder on the current page.
        AppInfo tag = (AppInfo) draggedView.getTag();
        FolderInfo info = sFolders.get(viewPager.getCurrentItem());
        if (info.folderIcon != null) {
            info.folderIcon.removeItem(tag);
        }
        // The lock folder is never deleted or refreshed here; other folders are deleted when
        // emptied, and the current grid is redrawn.
        if (!info.hasOption(256)) {
            removeFolderIfEmpty(info);
            ((OurFolderViewPagerAdapter) viewPager.getAdapter()).refreshPage(viewPager.getCurrentItem());
        }
        draggedView.setVisibility(View.VISIBLE);
        draggedView = null;
    }

    /**
     * The Runnable runs at once on the calling thread. Only a folder with no contents left is
     * removed: from the database, from its cell layout when one is found for its container and
     * screen, and from the launcher.
     */
    void removeFolderIfEmpty(final FolderInfo info) {
        new Runnable() {
            @Override
            public void run() {
                Launcher launcher = Launcher.getInstance();
                CellLayout layout = launcher.getCellLayout(info.container, info.screenId);
                if (info.contents.size() <= 0) {
                    LauncherModel.deleteFolderFromDatabase(launcher, info);
                    if (layout != null) {
                        layout.removeView(info.folderIcon);
                    }
                    launcher.removeFolder(info);
                }
            }
        }.run();
    }

    @Override
    public void onDropCompleted(View target, DropTarget.DragObject object, boolean isFlingToDelete, boolean success) {}

    @Override
    public void onDragStart(DragSource source, Object info, int dragAction) {
        // During a drag the tabs are hidden and the background dimmed; onDragEnd undoes both.
        tabLayout.setVisibility(View.INVISIBLE);
        setBackgroundColor(-1442840576);
        // dropAreaTop is the value showDropTargetBar returns plus the tab layout's height;
        // getHitRectRelativeToDragLayer uses it as this target's top edge.
        dropAreaTop = Launcher.getInstance().showDropTargetBar(viewPager, false) + tabLayout.getHeight();
    }

    @Override
    public void onDragEnd() {
        // Unregisters the listener and target that the long press added, so each drag registers
        // them anew.
        DragController controller = Launcher.getInstance().getDragController();
        controller.removeDragListener((DragController.DragListener) this);
        controller.removeDropTarget((DropTarget) this);
        Launcher.getInstance().hideDropTargetBar(viewPager, false);
        tabLayout.setVisibility(View.VISIBLE);
        setBackgroundColor(0);
        // With an uninstall pending, the icon stays hidden until onUninstallActivityReturned shows
        // it or removes it.
        if (deferDropCompletion) {
            draggedView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean isDropEnabled() {
        return true;
    }

    @Override
    public void onDrop(DropTarget.DragObject object) {
        // Dropping back onto the panel cancels the drag and restores the icon; the folder's
        // contents do not change.
        Launcher.getInstance().getDragController().cancelDrag();
        draggedView.setVisibility(View.VISIBLE);
        draggedView = null;
    }

    @Override
    public void onDragEnter(DropTarget.DragObject object) {}

    @Override
    public void onDragOver(DropTarget.DragObject object) {}

    @Override
    public void onDragExit(DropTarget.DragObject object) {}

    @Override
    public void onFlingToDelete(DropTarget.DragObject object, PointF velocity) {}

    @Override
    public boolean acceptDrop(DropTarget.DragObject object) {
        return true;
    }

    @Override
    public void prepareAccessibilityDrop() {}

    @Override
    public void getHitRectRelativeToDragLayer(Rect rect) {
        // Rect.set takes edges, so the area runs across from the view's x to getWidth() and down
        // from dropAreaTop to getHeight().
        rect.set((int) getX(), dropAreaTop, getWidth(), getHeight());
    }

    @Subscriber(tag = "_tutorial_folder_changed_")
    public void onReceiveEvent(BusEvent event) {
        // Reloads the folder list and redraws page 0.
        loadFolders();
        ((OurFolderViewPagerAdapter) viewPager.getAdapter()).refreshPage(0);
    }

    /**
     * Redraws only page 2; if that page is not built, the catch in refreshPage absorbs the lookup
     * exception.
     */
    @Subscriber(tag = "_recent_changed_")
    public void onReceiveRecentEvent(BusEvent event) {
        ((OurFolderViewPagerAdapter) viewPager.getAdapter()).refreshPage(2);
    }

    @Override
    public void onUninstallActivityReturned(boolean success) {
        // A successful uninstall removes the app as a delete would; otherwise the icon comes back.
        // Either way the deferral ends.
        if (success) {
            onFlingToDeleteCompleted();
        } else {
            draggedView.setVisibility(View.VISIBLE);
            draggedView = null;
        }
        deferDropCompletion = false;
    }

    @Override
    public void deferCompleteDropAfterUninstallActivity() {
        deferDropCompletion = true;
    }

    public void setTabLayoutVisibility(boolean visible) {}

    /**
     * Builds one page per sFolders entry and keeps weak links to each page's grid, so refreshPage
     * can redraw a grid without keeping destroyed pages alive.
     */
    public class OurFolderViewPagerAdapter extends PagerAdapter {
        /**
         * Keyed by page position; instantiateItem fills it and destroyItem clears it, so only
         * built pages have entries.
         */
        SparseArray<WeakReference<RecyclerView>> pages = new SparseArray<>();

        public OurFolderViewPagerAdapter() {
            super();
        }

        public void refreshPage(int position) {
            // A page that is not built has no entry, so the lookup throws and the exception is
            // caught; the pager is notified either way.
            try {
                pages.get(position).get().getAdapter().notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return sFolders.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page's key object is its root FrameLayout itself.
            return view == o;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public Object instantiateItem(ViewGroup group, final int position) {
            final FolderInfo info = sFolders.get(position);
            // The page root holds the grid and, for the lock folder, a bottom settings panel plus
            // either an unlock overlay or a banner.
            final FrameLayout layout = new FrameLayout(group.getContext());
            RecyclerView recyclerView = new RecyclerView(group.getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // The grid starts 56dp below the top of the page.
            params.topMargin = SdkEnv.dp2px(56);
            layout.addView(recyclerView, params);
            pages.put(position, new WeakReference<>(recyclerView));
            InvariantDeviceProfile profile = LauncherAppState.getInstance().getInvariantDeviceProfile();
            // The column count comes from the device profile.
            recyclerView.setLayoutManager(new GridLayoutManager(group.getContext(), profile.numColumns));
            final int spacing = SdkEnv.fixDp(24);
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Each cell gets a gap of fixDp(24) above it.
                    rect.top = spacing;
                }
            });
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                // Running sum of vertical scroll; 0 means the grid is at its top.
                int scrolledY;

                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    scrolledY += dy;
                    if (scrolledY > 0) {
                        // The exact alpha checks start a fade only from the resting values 0 and
                        // 0.4, so repeated scroll events don't restart it mid-fade.
                        if (lineTop.getAlpha() == 0.0F) {
                            lineTop.animate().alpha(0.4F).start();
                        }
                    } else if (scrolledY == 0 && lineTop.getAlpha() == 0.4F) {
                        lineTop.animate().alpha(0.0F).start();
                    }
                }
            });
            recyclerView.setAdapter(new RecyclerView.Adapter() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.shortcut_icon, null, false);
                    // Each holder captures this page's folder, which the long press checks.
                    return new ViewHolder(view, info);
                }

                // Reads sFolders by position at bind time, so a reload through loadFolders shows
                // on the next refresh.
                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
                    ((ViewHolder) holder).bind(sFolders.get(position).contents.get(index));
                }

                @Override
                public int getItemCount() {
                    return sFolders.get(position).contents.size();
                }
            });
            // Only the lock folder gets the settings panel, together with an unlock overlay or a
            // tutorial banner.
            if (info.hasOption(256)) {
                View settingView = LayoutInflater.from(layout.getContext())
                        .inflate(R.layout.our_applock_folder_setting, layout, false);
                settingView.findViewById(R.id.our_applock_folder_setting)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                LockWidgetManager.getInstance().openPasswordSettings(view.getContext());
                            }
                        });
                settingView.findViewById(R.id.our_applock_folder_add)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The guide is launched with the package names from
                                // FolderManager.getOtherPackageNames.
                                GuideActivity.launch(Launcher.getInstance(),
                                        new ArrayList<String>(FolderManager.getOtherPackageNames().keySet()));
                            }
                        });
                FrameLayout.LayoutParams settingParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                settingParams.bottomMargin = SdkEnv.dp2px(25);
                layout.addView(settingView, settingParams);
                // With an account and no unlock yet in this opening, an unlock overlay covers the
                // page; its background is clickable, so touches stop there and don't reach the
                // grid.
                if (Account.hasAccount()) {
                    if (!unlocked) {
                        LockWidgetManager manager = LockWidgetManager.getInstance();
                        UnlockView unlockView = manager.createUnlockView();
                        unlockView.backgroundView.setBackgroundColor(-1439813842);
                        unlockView.backgroundView.setClickable(true);
                        final View lockView = unlockView.getRootView();
                        manager.registerEvent(IWidgetEvent.EventType.UN_LOCK_SUCCESS,
                                new IWidgetEvent.UnLockSuccessEvent() {
                                    @Override
                                    public void onUnlockSuccess(String s) {
                                        // On success the overlay is removed and unlocked is set,
                                        // so pages built later skip the overlay and taps record
                                        // allowed packages.
                                        unlocked = true;
                                        layout.removeView(lockView);
                                        setTabLayoutVisibility(true);
                                    }

                                    @Override
                                    public void onUnlockDone(String s) {}
                                });
                        layout.addView(lockView);
                    }
                } else {
                    // Without an account, a tutorial banner is shown instead of the overlay.
                    Tutorial.showBanner(layout);
                }
            }
            group.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup group, int position, Object o) {
            // Dropping the weak link keeps refreshPage from touching a destroyed grid.
            group.removeView((View) o);
            pages.remove(position);
        }

        /**
         * Cell for one app: sized from the device profile, with press scaling, tap to launch and
         * long press to drag.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.app_icon)
            ImageView icon;
            @BindView(R.id.app_name)
            TextView textView;
            FolderInfo folderInfo;
            IconCache iconCache;

            public ViewHolder(View view, FolderInfo folderInfo) {
                super(view);
                this.folderInfo = folderInfo;
                ButterKnife.bind(this, view);
                DeviceProfile profile = Launcher.getInstance().getDeviceProfile();
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, profile.iconTextSizePx);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
                layoutParams.topMargin = profile.iconDrawablePaddingPx;
                textView.setLayoutParams(layoutParams);
                ViewGroup.LayoutParams iconParams = icon.getLayoutParams();
                iconParams.width = profile.iconSizePx;
                iconParams.height = profile.iconSizePx;
                icon.setLayoutParams(iconParams);
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        // The view's own touch handling runs first so click and long click still
                        // fire; the listener only adds the press scale.
                        boolean onTouchEvent = view.onTouchEvent(event);
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                view.setScaleX(0.9F);
                                view.setScaleY(0.9F);
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                view.setScaleY(1.0F);
                                view.setScaleX(1.0F);
                                break;
                            default:
                                break;
                        }
                        return onTouchEvent;
                    }
                });
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // In the unlocked folder, the tapped app's package is recorded as allowed
                        // before launching; animateClose clears these records.
                        if (unlocked) {
                            AppInfo tag = (AppInfo) view.getTag();
                            ApplockCore.getInstance().getUnlockState()
                                    .allowPackage(tag.componentName.getPackageName());
                        }
                        Launcher.getInstance().onClickAppShortcut(view);
                    }
                });
                // The long press is consumed even when the folder forbids dragging. A drag hides
                // the cell, registers this panel as listener and drop target, and starts a shared
                // workspace drag with the panel as source.
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // items of folders with option 16 can't be dragged
                        if (!ViewHolder.this.folderInfo.hasOption(16)) {
                            view.setVisibility(View.INVISIBLE);
                            draggedView = view;
                            DragController controller = Launcher.getInstance().getDragController();
                            controller.addDragListener((DragController.DragListener) OurFolders.this);
                            controller.addDropTarget((DropTarget) OurFolders.this);
                            Launcher.getInstance().getWorkspace().beginDragShared(view, new Point(),
                                    OurFolders.this, false);
                        }
                        return true;
                    }
                });
                iconCache = LauncherAppState.getInstance().getIconCache();
            }

            /**
             * A missing title is filled from the icon cache first. OurItemInfo items carry their
             * own drawable, while other apps get a cached icon by intent and user. The tag set
             * last is what the click, fling-delete and uninstall paths read back.
             */
            public void bind(AppInfo info) {
                if (info.title == null) {
                    iconCache.getTitleAndIcon(info, info.launcherActivityInfo, false);
                }
                textView.setText(info.title);
                if (info instanceof OurItemInfo) {
                    icon.setImageDrawable(info.getIconDrawable());
                } else {
                    icon.setImageBitmap(iconCache.getIcon(info.getIntent(), info.user));
                }
                itemView.setTag(info);
            }
        }
    }

    /**
     * Tab title text whose size and opacity follow a progress value from 0 to 1.
     */
    class TabTitle extends TextView {

        public TabTitle(Context context) {
            super(context);
        }

        // grows the text and fades it in as the tab gets selected
        public void setProgress(float progress) {
            // Progress 0 gives 13sp text at alpha 76 over white, and 1 gives 21sp fully opaque;
            // 0.5 gives 17sp at alpha 165 (76 + 89.5, truncated).
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F + 8.0F * progress);
            setTextColor((int) (76.0F + 179.0F * progress) << 24 | 0xffffff);
        }
    }
}
