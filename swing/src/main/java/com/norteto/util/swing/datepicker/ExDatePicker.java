/*
 * Date picker whose month view selects single days and is rebuilt when the calendar day changes.
 * todayDate holds the day seen at construction or at the last rebuild, and updateToday compares it
 * with the current day and installs a new month view only on a change.
 */
package com.norteto.util.swing.datepicker;

import java.awt.FlowLayout;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JPanel;

import org.jdesktop.swingx.JXDatePicker;
import org.jdesktop.swingx.JXMonthView;
import org.jdesktop.swingx.calendar.SingleDaySelectionModel;

public class ExDatePicker extends JXDatePicker {

    private JPanel timePanel;
    private DateFormat timeFormat;
    /**
     * Formats to the day only, so two times on the same calendar day compare equal.
     */
    private final static DateFormat DF = new SimpleDateFormat("yyyyMMdd");
    private Date todayDate;

    public ExDatePicker() {
        super();
        todayDate = new Date();

        getMonthView().setSelectionModel(new SingleDaySelectionModel());
    }

    public ExDatePicker(Date d) {
        this();
        setDate(d);
    }

    public void updateToday() {
        Date today = new Date();
        if (!isSameDate(today, todayDate)) {
            // The date is read before the month view is replaced and set again after it, so the
            // selection carries over.
            Date d = getDate();
            todayDate = today;
            JXMonthView monthView = new JXMonthView();
            monthView.setSelectionModel(new SingleDaySelectionModel());
            setMonthView(monthView);
            setDate(d);
            revalidate();
            repaint();
        }
    }

    private boolean isSameDate(Date today, Date todayOld) {
        return DF.format(todayOld).equals(DF.format(today));
    }

    @Override
    public void commitEdit() throws ParseException {
        // Re-sets the current date, then lets the parent commit the typed text.
        commitTime();
        super.commitEdit();
    }

    @Override
    public void cancelEdit() {
        super.cancelEdit();
    }

    @Override
    public JPanel getLinkPanel() {
        // The parent's link panel is built but not returned; an empty flow-layout panel, created
        // once and cached, is used instead.
        super.getLinkPanel();
        if (timePanel == null) {
            timePanel = createTimePanel();

        }
        return timePanel;
    }

    private JPanel createTimePanel() {
        JPanel p = new JPanel();
        p.setLayout(new FlowLayout());
        return p;
    }

    private void commitTime() {
        Date d = getDate();
        if (d != null) {
            setDate(d);
        }
    }

    public DateFormat getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(DateFormat timeFormat) {
        this.timeFormat = timeFormat;
    }
}
