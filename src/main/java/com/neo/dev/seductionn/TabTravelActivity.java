/*
 * Hosts the app's main screen: a full-screen view pager of four fragment tabs with a sliding tab
 * strip, under a toolbar tied to a side navigation drawer. onCreate wires the pager and its
 * adapter first, then creates a notification channel and a messaging topic subscription. It finds
 * the drawer, navigation view and toolbar last, and only then calls setupDrawer, which reads all
 * three fields. Most drawer entries leave the screen through intents: sharing, store pages, other
 * activities or an external chat link. The activity also registers itself for connectivity changes
 * on every resume.
 */
package com.neo.dev.seductionn;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.neo.dev.seductionn.fragment.ConversationFragment;
import com.neo.dev.seductionn.fragment.OpenersFragment;
import com.neo.dev.seductionn.fragment.SearchFragment;
import com.neo.dev.seductionn.fragment.SocialFragment;
import com.neo.dev.seductionn.receiver.ConnectivityReceiver;
import com.neo.dev.seductionn.util.AppController;
import com.neo.dev.seductionn.view.PagerSlidingTabStrip;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class TabTravelActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityListener {

    /**
     * Drawer selections write these two fields. Because they are static, the last values last for
     * the whole process and are shared by every instance of this activity.
     */
    public static int selectedTabIndex = 0;
    public static String selectedTabName = "home";
    private Toolbar toolbar;
    private NavigationView navigationView;
    private View headerView;
    private DrawerLayout drawerLayout;
    private ImageView headerBackground;
    private boolean enabled = true;





    /**
     * Opens the store page of a separate pro package. It tries the market scheme first and falls
     * back to the web store page when no installed app handles that scheme.
     */
    private void openProApp() {
        Uri uri = Uri.parse("market://details?id=com.neo.dev.seductionn.pro");
        Intent gotoMarketIntent = new Intent(Intent.ACTION_VIEW, uri);
        // From API 21 the store opens as its own document in a new task, without a history entry,
        // so leaving it returns to this app rather than keeping the store page on the back stack.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            gotoMarketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        }
        try {
            startActivity(gotoMarketIntent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.neo.dev.seductionn.pro")));
        }
    }

    private void openRateApp() {
        String pkg = getPackageName();
        Uri uri = Uri.parse("market://details?id=" + pkg);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        }
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
        }
    }

    /**
     * navigationView, drawerLayout and toolbar must already be assigned. onCreate calls this only
     * after finding all three and after setSupportActionBar.
     */
    private void setupDrawer() {
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                Intent mIntent;
                // The ids do things other than their names suggest: home shares the app, photos
                // opens the rating page and movies opens a chat link. Home, photos, movies and
                // notifications also record a tab index and name. Any other id not listed resets
                // only the index, to 0.
                switch (menuItem.getItemId()) {
                    case R.id.nav_home:
                        selectedTabIndex = 0;
                        selectedTabName = "home";
                        shareApp();

                        break;
                    case R.id.nav_photos:
                        selectedTabIndex = 1;
                        selectedTabName = "photos";
                        openRateApp();

                        break;
                    case R.id.nav_movies:
                        selectedTabIndex = 2;
                        selectedTabName = "movies";

                        // The chat link is launched only when the package named here is installed,
                        // because otherwise nothing handles its custom URI scheme. If it is not
                        // installed, a short toast asks the user to install it.
                        boolean isAppInstalled = isPackageInstalled("com.facebook.orca");
                        if (isAppInstalled) {
                            String id = "100000000000001"; //id of the user or page
                            // ContentUris.withAppendedId adds the parsed number as the last path
                            // segment of the base URI. The string must parse as a long, or
                            // parseLong throws.
                            Uri uri = ContentUris.withAppendedId(Uri.parse("fb-messenger://user/"), Long.parseLong(id));
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);

                        } else {
                            Toast.makeText(TabTravelActivity.this, "Veuillez installer Facebook!", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.nav_notifications:
                        selectedTabIndex = 3;
                        selectedTabName = "notifications";
                        mIntent = new Intent(getApplicationContext(), NotificationActivity.class);
                        startActivity(mIntent);

                        break;
                    case R.id.nav_proapp:
                        openProApp();

                        break;

                    case R.id.nav_privacy_policy:
                      mIntent = new Intent(getApplicationContext(), PolitiqueActivity.class);
                        startActivity(mIntent);
                        break;
                    case R.id.nav_about_us:
                        mIntent = new Intent(getApplicationContext(), AproposActivity.class);
                        startActivity(mIntent);
                        break;

                    default:
                        selectedTabIndex = 0;

                }
                // Whichever branch runs, the following call sets the item checked, so a selected
                // entry always ends up highlighted.
                if (menuItem.isChecked()) {
                    menuItem.setChecked(false);

                } else {
                    menuItem.setChecked(true);
                }
                menuItem.setChecked(true);

                // Returning true tells NavigationView that the selection was handled, so it shows
                // the item as selected.
                return true;
            }
        });
        // The toggle puts the drawer icon on the toolbar and opens or closes the drawer when the
        // icon is tapped. Its two overrides only call through to the superclass.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.openDrawer, R.string.closeDrawer) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);

            }
        };

        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        // syncState makes the toolbar icon match whether the drawer is currently open.
        actionBarDrawerToggle.syncState();
    }


    /**
     * Shares a plain-text message containing the app's store link through the system chooser. The
     * subject is the app label, and the chooser title reuses the nav_home2 string.
     */
    private void shareApp() {
        try {
            // labelRes is 0 when the application label is not a string resource. In that case
            // getString throws, and the catch below drops the share without any feedback.
            int labelRes = getApplicationInfo().labelRes;
            String appName = getPackageName();
            final Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(labelRes));
            String link = "https://play.google.com/store/apps/details?id=" + appName;
            sharingIntent.putExtra(Intent.EXTRA_TEXT,
                    getString(R.string.nav_home2) + "\n\n" + link);
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.nav_home2)));
        } catch (Exception e) {
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and this
     * method turns that into false.
     */
    public boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Only when the drawer is shut does it fall through to
        // the default behaviour.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();

        }
    }


    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private TabPagerAdapter pagerAdapter;
    private ImageView tabBackgroundImage;


    /**
     * Supplies the four tabs. The titles list sets both the page count and each tab label, so
     * adding a title without a matching branch in getItem gives one more search page.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        private final ArrayList<String> titles = new ArrayList<String>() {{
            add("Openers");
            add("Conversation");
            add("Favoris");
            add("Recherche");
        }};

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions map to fragments in title order; for example, position 2 gives a
            // SocialFragment under the title "Favoris". Each fragment receives its own position,
            // and any position above 3 falls back to the search fragment.
            if (position == 0) {
                return OpenersFragment.newInstance(position);
            } else if (position == 1) {
                return ConversationFragment.newInstance(position);
            } else if (position == 2) {
                return SocialFragment.newInstance(position);
            } else if (position == 3) {
                return SearchFragment.newInstance(position);
            } else {
                return SearchFragment.newInstance(position);
            }
        }

        @Override
        public int getCount() {
            // This stays 4 while the title list is unchanged, and the pager asks for no position
            // at or beyond it.
            return this.titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position must lie within the title list, or get throws IndexOutOfBoundsException.
            return this.titles.get(position);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The layout must be set before any findViewById call below, which would otherwise return
        // null.
        setContentView(R.layout.activity_tab_travel);
        Window window = getWindow();
        // The full-screen flag hides the status bar for this window.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        this.tabStrip = (PagerSlidingTabStrip) this.findViewById(R.id.activity_tab_travel_tabs);
        this.viewPager = (ViewPager) this.findViewById(R.id.activity_tab_travel_pager);
        this.tabBackgroundImage = (ImageView) this.findViewById(R.id.activity_tab_travel_image);

        // Initialise the image loader if it is not yet initialised
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The image loader is a process-wide singleton, so only the first creation configures it.
        // Later creations find it already initialised and skip the call.
        if (!imageLoader.isInited()) {
            ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
            imageLoader.init(config);
        }

        this.pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // The pager gets its adapter before the tab strip is attached to the pager.
        this.viewPager.setAdapter(pagerAdapter);
        this.tabStrip.setViewPager(viewPager);

        // Converts 4 dp to whole pixels for the gap between pages, for example 8 px at density 2.0
        // or 6 px at density 1.5.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        this.viewPager.setPageMargin(pageMargin);

        this.viewPager.setCurrentItem(0);

        this.tabStrip.setOnTabReselectedListener(new PagerSlidingTabStrip.OnTabReselectedListener() {
            @Override
            public void onTabReselected(int position) {
            }


        });
        // Notification channels exist only from API 26, so on older versions this whole block is
        // skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel
            CharSequence name = "MyNotifications";
            String description = "Seductionn : Openers et Conversation pour Tinder";

            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            // The channel id and its visible name are the same string, and notifications meant for
            // this channel must use that id. Creating a channel that already exists keeps any
            // settings the user changed, so this can run on every creation.
            NotificationChannel mChannel = new NotificationChannel("MyNotifications", name, importance);

            mChannel.setDescription(description);
            mChannel.enableLights(true);
            mChannel.setLightColor(getColor(R.color.material_pink_200));
            // The vibration pattern is in milliseconds: no delay, vibrate 1000, pause 500, vibrate
            // 1000.
            mChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            mChannel.enableLights(true);
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);

            notificationManager.createNotificationChannel(mChannel);


        }
        // Subscribes this install to the "general" topic so that messages sent to that topic reach
        // it. The completion callback reads the result but takes no action on either outcome.
        FirebaseMessaging.getInstance().subscribeToTopic("general").addOnCompleteListener(new OnCompleteListener<Void>() {

            @Override
            public void onComplete(Task<Void> task) {
                task.isSuccessful();
            }
        });
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        navigationView = (NavigationView) findViewById(R.id.nav_view);

        // getItem takes a zero-based index, so the menu must have at least eight items. The eighth
        // item gets the menu_proapp layout as its action view.
        navigationView.getMenu().getItem(7).setActionView(R.layout.menu_proapp);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // navigation header background image
        headerView = navigationView.getHeaderView(0);

        headerBackground = (ImageView) headerView.findViewById(R.id.img_header_bg);

        // The toolbar becomes the action bar before setupDrawer builds the toggle on it.
        setSupportActionBar(toolbar);

        setupDrawer();
        // Loads the bundled header drawable into the header image with a cross-fade.
        Glide.with(this).load(R.drawable.seductionn).transition(DrawableTransitionOptions.withCrossFade()).into(headerBackground);

    }


    @Override
    protected void onStart() {
        super.onStart();


    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }



    @Override
    protected void onResume() {
        // Re-registers with AppController on each resume so that connectivity callbacks go to this
        // instance.
        super.onResume();

        // register connection status listener
        AppController.getInstance().setConnectivityListener(this);

    }


    @Override
    public void onConnectivityChanged(boolean isConnected) {


    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        super.onCreateOptionsMenu(menu);


        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings action opens the pro app's store page, and the item is still passed to the
        // superclass afterwards.
        if (id == R.id.action_settings) {
          openProApp();

        }

        return super.onOptionsItemSelected(item);
    }



}
