/*
 * Builds a pager whose page count is fixed at creation as one more than the stored location list.
 * It tracks the live page fragments so that a newly selected page can be told which location to
 * show, and it arms the repeating weather alarm if none is set. Page 0 uses the stored key and
 * address with day/night 0; page n uses list entry n-1.
 */
package com.live.weather.alerts.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.live.weather.alerts.R;
import com.live.weather.alerts.Utils.PrefUtils;
import com.live.weather.alerts.Utils.Utils;
import com.live.weather.alerts.fragment.FirstFragment;
import com.live.weather.alerts.objects.AddLocationData;
import com.live.weather.alerts.service.AlarmReceiver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The start: one FirstFragment page for the default location, then one for each saved location.
 */
public class MainActivity extends FragmentActivity {
    ViewPager viewPager;
    /**
     * Live pages by position, filled and emptied by the adapter below; a position is absent while
     * its fragment is not attached, so lookups can return null.
     */
    final SparseArray<FirstFragment> pages = new SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Computed once, so a location saved after this point adds no page until the activity is
        // created again; two saved locations give a count of 3.
        final int count = getLocations().size() + 1;
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return FirstFragment.newInstance(position, "position");
            }

            @Override
            public int getCount() {
                return count;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The base call reuses the fragment the fragment manager already holds when there
                // is one, so this records restored pages too, not only ones made by getItem.
                FirstFragment page = (FirstFragment) super.instantiateItem(container, position);
                pages.put(position, page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                pages.remove(position);
                super.destroyItem(container, position, object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                FirstFragment page = pages.get(position);
                if (page == null || page.getView() == null) {
                    return;
                }
                if (position == 0) {
                    page.refresh(Utils.getFromUserDefaults(MainActivity.this, "valid_key"), 0,
                            Utils.getFromUserDefaults(MainActivity.this, "address"), 0);
                } else {
                    // Read again: the page stores its day/night flag in the list when it loads.
                    AddLocationData location = getLocations().get(position - 1);
                    page.refresh(location.getLocationKey(), position, location.getLocationName(), location.getDaynight());
                }
            }
        });
        AlarmReceiver alarmReceiver = new AlarmReceiver();
        // Arms only when no alarm is set, so reopening the app does not reset the half-hour
        // schedule.
        if (!alarmReceiver.isAlaramSet(this)) {
            alarmReceiver.setRepeatAlarm(this, 0, Calendar.getInstance());
        }
    }

    private List<AddLocationData> getLocations() {
        String list = PrefUtils.getDefaultLocationListInfo(this);
        // Nothing stored means no saved locations, so the pager has just page 0.
        if (list.equals("")) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(list, new TypeToken<List<AddLocationData>>() {
        }.getType());
    }

    /**
     * 0 shows the day background, 1 the night one.
     */
    public void changeBack(int i) {
        // Any value other than 0 gives the night colour.
        viewPager.setBackgroundResource(i == 0 ? R.color.day_background : R.color.night_background);
    }
}
