/*
 * Lets the user browse sticker categories in a grid and toggle stickers in or out of the shared
 * selection. A category button or drawer item calls NordaNex_StickerCategory.Stickertoollist with
 * that category's list, then Adptersetcall puts a new adapter over addstickerlist on the grid. A
 * grid tap flips the tapped model's selected flag, adds it to or removes it from sticketlist, and
 * refreshes the counter and grid. A full wake lock keeps the screen on while the activity is in
 * the foreground.
 */
package com.nordanex.dslrblurcamera.autofocustemp.dslrblurcamera;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordanex.dslrblurcamera.autofocustemp.StickerMatiral.NordaNex_StickeModel;
import com.nordanex.dslrblurcamera.autofocustemp.StickerMatiral.NordaNex_StickerAdpter;
import com.nordanex.dslrblurcamera.autofocustemp.StickerMatiral.NordaNex_StickerCategory;

/**
 * Screen for picking stickers by category. Picks are kept in the shared static
 * NordaNex_StickerCategory.sticketlist, so they outlive this activity, and the counter always
 * shows that list's size.
 */
public class NordaNex_AddStickerActivity extends Activity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    private ImageView iv_back,iv_Done;
    private RelativeLayout iv_Drawer_Open;
    private DrawerLayout drawer_layout;
    private NordaNex_StickerAdpter stickertadpter;
    private GridView gridStickerList;
    private TextView tv_Stickers;
    /**
     * onClick tells these four buttons apart by reference, so they must stay the exact views found
     * in onCreate.
     */
    ImageView animal, emoji, flower, text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.nordanex_activity_add_sticker);


        tv_Stickers = (TextView) findViewById(R.id.tv_Stickers);
        // The count starts from the shared list, so stickers picked on an earlier visit are
        // already included.
        tv_Stickers.setText(NordaNex_StickerCategory.sticketlist.size() + " Stickers");


        iv_Done = (ImageView) findViewById(R.id.iv_Done);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NordaNex_AddStickerActivity.this.finish();
            }
        });
        animal = (ImageView) findViewById(R.id.btn_animal);
        emoji = (ImageView) findViewById(R.id.btn_emoji);
        flower = (ImageView) findViewById(R.id.btn_flower);
        text = (ImageView) findViewById(R.id.btn_text);

        animal.setOnClickListener(this);
        emoji.setOnClickListener(this);
        flower.setOnClickListener(this);
        text.setOnClickListener(this);


        iv_Done.setOnClickListener(new FinishClickListener());


        // The grid only shows what addstickerlist holds when Adptersetcall builds the adapter, so
        // each Stickertoollist call must come before its Adptersetcall.
        NordaNex_StickerCategory.stickermarket();

        NordaNex_StickerCategory.Stickertoollist(NordaNex_StickerCategory.taglist);


        // Must be found before the first Adptersetcall, which calls setAdapter on it.
        gridStickerList = (GridView) findViewById(R.id.gridStickerList);
        Adptersetcall();
        gridStickerList.setOnItemClickListener(new StickerItemClickListener());


        iv_Drawer_Open = (RelativeLayout) findViewById(R.id.iv_Drawer_Open);
        iv_Drawer_Open.setOnClickListener(new DrawerOpenClickListener());
        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);


        // This second load replaces the taglist grid built above, so the screen opens on
        // smileylist1, the same list the emoji button and drawer category2 show.
        NordaNex_StickerCategory.Stickertoollist(NordaNex_StickerCategory.smileylist1);
        Adptersetcall();

        /*Set Screen on*/
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The wake lock is only created here. It is held from onResume to onPause.
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNjfdhotDimScreen");
    }

    /*open drawer on click*/
    class DrawerOpenClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            drawer_layout.openDrawer(Gravity.LEFT);

        }
    }


    /*On back */
    @Override
    public void onBackPressed() {
        // While the drawer is open, back only closes it; a second back leaves the screen.
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }


    PowerManager.WakeLock wakeLock;

    /**
     * Button to list: animal shows teddylist1, emoji shows smileylist1, flower shows smileylist2,
     * text shows lovehartlist; the drawer uses the same four lists.
     */
    @Override
    public void onClick(View v) {
        if (v == animal) {
            NordaNex_StickerCategory.Stickertoollist(NordaNex_StickerCategory.teddylist1);
            Adptersetcall();
        } else if (v == emoji) {
            NordaNex_StickerCategory.Stickertoollist(NordaNex_StickerCategory.smileylist1);
            Adptersetcall();
        } else if (v == flower) {
            NordaNex_StickerCategory.Stickertoollist(NordaNex_StickerCategory.smileylist2);
            Adptersetcall();
        } else if (v == text) {
            NordaNex_StickerCategory.Stickertoollist(NordaNex_StickerCategory.lovehartlist);
            Adptersetcall();
        }
    }

    /**
     * A new adapter is made on every category switch; StickerItemClickListener calls
     * notifyDataSetChanged on stickertadpter, so this field must always be the adapter currently
     * on the grid.
     */
    private void Adptersetcall() {
        stickertadpter = new NordaNex_StickerAdpter(NordaNex_AddStickerActivity.this, NordaNex_StickerCategory.addstickerlist);
        gridStickerList.setAdapter(stickertadpter);
    }


    @Override
    protected void onResume() {
        super.onResume();
        wakeLock.acquire();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing a wake lock that is not held throws, so release runs only when the lock is
        // held.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Only category1, 2, 3 and 5 change the list; any other id leaves the grid as it is.
        if (id == R.id.category1) {

            NordaNex_StickerCategory.Stickertoollist(NordaNex_StickerCategory.teddylist1);
            Adptersetcall();
        } else if (id == R.id.category2) {
            NordaNex_StickerCategory.Stickertoollist(NordaNex_StickerCategory.smileylist1);
            Adptersetcall();

        } else if (id == R.id.category3) {
            NordaNex_StickerCategory.Stickertoollist(NordaNex_StickerCategory.smileylist2);
            Adptersetcall();
        } else if (id == R.id.category5) {
            NordaNex_StickerCategory.Stickertoollist(NordaNex_StickerCategory.lovehartlist);
            Adptersetcall();
        }
        // The drawer is closed and true returned for every item, including ids matched by no
        // branch.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /*Sticker item click Listener*/
    class StickerItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // position indexes addstickerlist, which is valid because the grid's adapter was built
            // over that same list.
            NordaNex_StickeModel item = (NordaNex_StickeModel) NordaNex_StickerCategory.addstickerlist.get(position);
            // Toggle: an unselected model becomes selected and is appended to sticketlist; tapping
            // it again clears the flag and removes it, so the counter goes 0, 1, 0.
            if (item.isSelected()) {
                item.setSelected(false);
                NordaNex_StickerCategory.sticketlist.remove(item);
            } else {
                item.setSelected(true);
                NordaNex_StickerCategory.sticketlist.add(item);
            }
            tv_Stickers.setText(NordaNex_StickerCategory.sticketlist.size() + " Stickers");
            stickertadpter.notifyDataSetChanged();
        }
    }


    /*Finish click Listener*/
    class FinishClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Done only closes the screen; the picks are already in the static sticketlist.
            NordaNex_AddStickerActivity.this.finish();
        }
    }
}
