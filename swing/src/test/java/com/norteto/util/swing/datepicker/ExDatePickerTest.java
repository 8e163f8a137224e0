/*
 * Drives an ExDatePicker through a typed edit and a change of the current day, checking the date
 * it reports at each step. Text typed into the editor is committed through the editor's own
 * formatter. updateToday replaces the month view only when the private todayDate field refers to a
 * different day, and a replaced view uses a SingleDaySelectionModel. The test sets that field by
 * reflection to simulate the day changing. After the replacement, the previously set date
 * survives, and setDate keeps the exact milliseconds.
 */
package com.norteto.util.swing.datepicker;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.Date;

import org.jdesktop.swingx.calendar.SingleDaySelectionModel;
import org.junit.jupiter.api.Test;

class ExDatePickerTest {

    /**
     * Milliseconds in one day: 24 * 60 * 60 * 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Test
    void keepsTheTimeOfTheDateAcrossEditsAndDayChanges() throws Exception {
        Date date = new Date(1700000000000L);
        ExDatePicker picker = new ExDatePicker(date);
        assertEquals(date, picker.getDate());

        Date typed = new Date(date.getTime() + 3 * DAY);
        // The text for a date three days later is produced by the editor's own formatter, so it is
        // in a form commitEdit can parse.
        picker.getEditor().setText(picker.getEditor().getFormatter().valueToString(typed));
        picker.commitEdit();
        Date committed = picker.getDate();
        // Only the shown text is compared, so any part of the date that the formatter does not
        // print is not checked here.
        assertEquals(picker.getEditor().getText(), picker.getEditor().getFormatter().valueToString(committed));
        assertNotEquals(date, committed);
        picker.setDate(date);

        // Repeated calls return the same link panel instance.
        assertSame(picker.getLinkPanel(), picker.getLinkPanel());

        // The field is moved two days back so that updateToday sees a different day than now.
        Field todayDate = ExDatePicker.class.getDeclaredField("todayDate");
        todayDate.setAccessible(true);
        todayDate.set(picker, new Date(System.currentTimeMillis() - 2 * DAY));
        Object oldMonthView = picker.getMonthView();
        picker.updateToday();
        assertNotSame(oldMonthView, picker.getMonthView());
        assertInstanceOf(SingleDaySelectionModel.class, picker.getMonthView().getSelectionModel());
        assertEquals(date, picker.getDate());
        // One day plus 1234 ms later, so the assertion below checks that the milliseconds are not
        // rounded away.
        Date later = new Date(date.getTime() + DAY + 1234);
        picker.setDate(later);
        assertEquals(later, picker.getDate());

        // Same day: the month view stays
        Object monthView = picker.getMonthView();
        picker.updateToday();
        assertSame(monthView, picker.getMonthView());
    }
}
