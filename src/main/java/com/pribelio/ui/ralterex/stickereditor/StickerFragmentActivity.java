package com.pribelio.ui.ralterex.stickereditor;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.pribelio.duet.maker.trim.free.R;

import app.editor.overlay.StickerPagerAdapter;
import app.ralterex.stickereditor.StickerTabConfigurator;

/**
 * The sticker picker: a gallery page and a sticker page. A tap on a picture or sticker on either
 * page sets the result (its image path) and closes the picker.
 */
public class StickerFragmentActivity extends AppCompatActivity {

    /** The page shown first: the asset stickers. */
    public static int DEFAULT_TAB = 1;

    public String[] tabTitles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_fragment);
        tabTitles = getResources().getStringArray(R.array.sticker_tab_titles);
        TabLayout tabs = findViewById(R.id.stickerTabs);
        ViewPager2 pager = findViewById(R.id.stickerPager);
        pager.setAdapter(new StickerPagerAdapter(this));
        new TabLayoutMediator(tabs, pager, new StickerTabConfigurator(this)).attach();
        pager.setCurrentItem(DEFAULT_TAB, false);
        findViewById(R.id.btnStickerClose).setOnClickListener(v -> finish());
    }
}
