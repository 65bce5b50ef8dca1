/*
 * Shows a horizontally paged month calendar with a title and previous and next buttons.
 * onFinishInflate inflates the layout and wires the buttons. setup must come after it, and after
 * setMinDate and setMaxDate, because it builds the pager adapter and that adapter reads both
 * bounds in its constructor. The adapter maps each pager position to a year and month and builds a
 * CalendarPageView for it. Pages are cached by position, so each month loads its data only once.
 * Page changes rewrite the title from getPageTitle.
 */
package com.cyralin.eastsports.schedulemodule.calendar;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cyralin.eastsports.schedulemodule.ResourceIds;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CommonCalendarView extends FrameLayout implements View.OnClickListener {
    /**
     * Entries are never removed, so a page that was destroyed is reused with its loaded data when
     * its position is shown again.
     */
    private SparseArray<CalendarPageView> pageCache = new SparseArray<>();
    private ViewPager viewPager;
    private ImageButton rightButton, leftButton;
    private TextView titleView;
    private Context context;
    private CalendarPagerAdapter adapter;
    private Date minDate;
    private Date maxDate;
    private int initialPosition;
    /**
     * Only the page at initialPosition gets this index as its selected cell.
     */
    private int initialIndex;


    public void setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
    }

    public void setMinDate(Date minDate) {
        this.minDate = minDate;
    }

    public CommonCalendarView(Context context) {
        this(context, null);
    }

    public CommonCalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context is kept for inflation in onFinishInflate and is replaced by the adapter
     * constructor.
     */
    public CommonCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Uses viewPager and titleView, so it fails if called before onFinishInflate. The callback
     * argument is not stored.
     */
    public void setup(final CalendarCallback callback, int position, int index) {
        this.initialPosition = position;
        this.initialIndex = index;
        adapter = new CalendarPagerAdapter(context);
        viewPager.setAdapter(adapter);
        // Without a minDate the first title is the current month, matching position 0 of the
        // adapter's defaults.
        if (null!=minDate){
            String string = String.format("%s年%s月", CalendarDateUtils.getYear(minDate), StringUtil.padLeft(String.valueOf(CalendarDateUtils.getMonth(minDate)), 2, "0"));
            titleView.setText(string);
        }else {
            String string = String.format("%s年%s月", CalendarDateUtils.getCurrentYear(), StringUtil.padLeft(String.valueOf(CalendarDateUtils.getCurrentMonth()), 2, "0"));
            titleView.setText(string);
        }
        // The listener is registered before setCurrentItem so that moving to a non-zero initial
        // position also updates the title.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                titleView.setText(adapter.getPageTitle(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setCurrentItem(this.initialPosition);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With attachToRoot true the returned view is this FrameLayout, so the lookups search the
        // new children.
        View view = LayoutInflater.from(context).inflate(ResourceIds.LayoutRes.activity_page_calendar_price, this, true);
        viewPager = view.findViewById(ResourceIds.IdRes.viewPager);
        rightButton = view.findViewById(ResourceIds.IdRes.right_month_btn);
        titleView = view.findViewById(ResourceIds.IdRes.month_tv);
        leftButton = view.findViewById(ResourceIds.IdRes.left_month_btn);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.IdRes.left_month_btn) {
            // Each button moves one month with smooth scrolling; ViewPager clamps positions before
            // 0 or past the last page.
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
        } else if (id == ResourceIds.IdRes.right_month_btn) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
        }

    }

    /**
     * Hooks a host can supply for date data, selection, item binding and the current position.
     */
    public interface CalendarCallback {

        Map<String, List> getDateData();

        void onDateSelected(int year, int month, int day);

        void onDateDataLoaded(int year, int month, int day, List data);

        void onItemBound(Object viewHolder, View view, int year, int month, int day);

        int getCurrentPosition();

    }

    /**
     * The page left of centre stays full size and in place, while the page on the right fades and
     * shrinks. Its translation cancels the slide, so it appears to sit behind the page above it.
     */
    class ZoomPageTransformer implements ViewPager.PageTransformer {

        private static final float MIN_SCALE = 0.75f;

        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();
            if (position < -1) {
                //页面在屏幕外，在左边（position的绝对值大于１）
                view.setAlpha(0);
            } else if (position <=0) {
                //页面从中心位置向左移动（left in （-1,0])
                view.setAlpha(1);
                // Resets any translation and scale left over from when this page was on the right.
                view.setTranslationX(0);
                view.setScaleX(1);
                view.setScaleY(1);

            } else if (position <= 1) {
                // （right in (0,1]）
                // Fade the page out.
                view.setAlpha(1 - position);

                // Counteract the default slide transition
                view.setTranslationX(pageWidth * -position);

                // Scale the page down (between MIN_SCALE and 1)
                float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
                // At position 0.5 the page has alpha 0.5, scale 0.75 + 0.25 * 0.5 = 0.875, and is
                // shifted left by half its width.
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }

    /**
     * Serializable so that CalendarPageView can put it into a result Intent. currentMonth is
     * one-based here because the adapter passes month + 1, and currentDay stays 0 until setDay.
     */
    public static class DateBean implements Serializable {

        public int currentYear;

        public int currentMonth;

        public int currentDay;

        public DateBean(int currentYear, int currentMonth) {
            this.currentYear = currentYear;
            this.currentMonth = currentMonth;
        }

        public DateBean(int currentYear, int currentMonth, int currentDay) {
            this.currentYear = currentYear;
            this.currentMonth = currentMonth;
            this.currentDay = currentDay;
        }

        public void setDay(int day) {
            this.currentDay = day;
        }

    }


    public static class ViewHolder {

        /**
         * 标题文本.
         */
        public TextView titleText;
        /**
         * 日期文本.
         */
        public TextView dateText;

        public View contentView;

    }


    /**
     * Position 0 is startMonth of startYear, and each later position is one month on. Month values
     * are zero-based inside this class.
     */
    class CalendarPagerAdapter extends PagerAdapter {

        /**
         * Captured once, so the default bounds come from the current month when the adapter is
         * built.
         */
        private final Calendar calendar = Calendar.getInstance();
        protected static final int MONTHS_IN_YEAR = 12;
        private LayoutInflater inflater;
        private Integer startMonth = calendar.get(Calendar.MONTH);
        /**
         * Java's remainder keeps the sign, so in January this is -1, and getCount then trims
         * nothing at the end.
         */
        private Integer endMonth = (calendar.get(Calendar.MONTH) - 1) % 12;
        private Integer startYear = calendar.get(Calendar.YEAR);

        public CalendarPagerAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
            CommonCalendarView.this.context = context;
            if (null != maxDate){
                // Only the month of maxDate is kept here; getCount reads its year separately.
                endMonth = CalendarDateUtils.getMonth(maxDate) - 1 ;
            }
            if (null != minDate){
                startYear = CalendarDateUtils.getYear(minDate);
                startMonth = CalendarDateUtils.getMonth(minDate) -1;
            }
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // With startMonth 10 and position 14: 14 / 12 = 1, 14 % 12 = 2, and (10 + 2) / 12 = 1,
            // giving year startYear + 2 and month 12 % 12 = 0, shown as month 1.
            int year = (position / MONTHS_IN_YEAR) + startYear + (startMonth + (position % MONTHS_IN_YEAR)) / MONTHS_IN_YEAR;
            int month = (startMonth + (position % MONTHS_IN_YEAR)) % MONTHS_IN_YEAR;
            return String.format("%s年%s月", year, StringUtil.padLeft(String.valueOf(month + 1), 2, "0"));
        }

        @Override
        public int getCount() {
            int current = minDate != null ? CalendarDateUtils.getYear(minDate) : startYear;
            int end = maxDate != null ? CalendarDateUtils.getYear(maxDate) : calendar.get(Calendar.YEAR);
            // Counts whole years first. With start year Y, end year Y + 1, startMonth 10 and
            // endMonth 2: 24 - 10 - (12 - 2 - 1) = 5 pages, covering the months from index 10 of
            // year Y through index 2 of year Y + 1.
            int start = (end - current + 1)*12;
            if (startMonth != -1){
                start = start - startMonth;
            }
            if (endMonth!=-1){
                start = start - (MONTHS_IN_YEAR - endMonth -1);
            }
            return start;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Recomputes the same year and month as getPageTitle, so pages and titles stay
            // aligned.
            CalendarPageView calendarPage = pageCache.get(position);
            int year = (position / MONTHS_IN_YEAR) + startYear + (startMonth + (position % MONTHS_IN_YEAR)) / MONTHS_IN_YEAR;
            int month = (startMonth + (position % MONTHS_IN_YEAR)) % MONTHS_IN_YEAR;

            DateBean dateBean = new DateBean(year, month + 1);

            if (calendarPage == null) {
                calendarPage = new CalendarPageView(CommonCalendarView.this.getContext(), dateBean);
                pageCache.put(position, calendarPage);
                // Data is requested only when the page is first built; cached pages keep their
                // counts.
                calendarPage.loadData();
            }
            if (position == initialPosition) {
                // Applied on every instantiation of the initial page, but the page only uses it
                // when its next data arrives.
                calendarPage.setIndex(initialIndex);
            }
            // destroyItem detached the page from the container, so re-adding the cached view does
            // not hit an existing parent.
            container.addView(calendarPage);
            return calendarPage;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
