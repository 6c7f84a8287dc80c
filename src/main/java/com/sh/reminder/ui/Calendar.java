/*
 * Combines a month switcher, a year switcher, a day grid and hour and minute spinners into one
 * date-and-time picker. The date and time fields are the working state: the arrow buttons and
 * setLocalDateTime change them and then call update, which pushes them into the labels, spinners,
 * table model and selected cell. getLocalDateTime goes the other way, reading the selected cell
 * and the spinners back into the fields. Every create method must run before the first update,
 * since update touches all the widgets they build.
 */
package com.sh.reminder.ui;

import com.sh.reminder.ui.tables.CalendarTableModel;
import com.sh.reminder.ui.tables.CalendarTableRenderer;
import com.sh.reminder.ui.util.CenteredTableHeaderRenderer;
import com.sh.reminder.ui.util.ComponentTools;
import com.sh.reminder.ui.util.UIConstants;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormatSymbols;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;

/**
 * A GUI calendar panel.
 */
public class Calendar extends JPanel {
    private static final long serialVersionUID = 1L;

    /**
     * Upper bounds of the spinner models; both start at 0, so hours run 0 to 23 and minutes 0 to
     * 59.
     */
    private static final int HOURS_MAX = 23;
    private static final int MINUTES_MAX = 59;


    // -----------------------------------------------------------------------------------------------------------------
    private LocalDate date;
    /**
     * Hour and minute are copied from here into the spinners by update; getLocalDateTime
     * overwrites this field from the spinners with seconds set to 0.
     */
    private LocalTime time;

    private JSpinner spn_hrs;
    private JSpinner spn_min;

    private JLabel lbl_year;
    private JLabel lbl_month;

    private JTable tbl_calendar;
    private CalendarTableModel calendarTableModel;


    /**
     * Default constructor, creates a calendar with the current time set.
     */
    public Calendar() {
        this(LocalDate.now(), LocalTime.now());
    }

    /**
     * Constructor,
     *
     * @param date The date.
     * @param time The time.
     */
    public Calendar(LocalDate date, LocalTime time) {
        super();

        // GUI setup
        setBackground(new Color(255, 255, 255));
        setOpaque(false);

        int gap = UIConstants.GAP;
        // Two equal columns split by a gap and three preferred-height rows: the month and year
        // pickers share the top row, with the day table and the time row below.
        double[][] layoutData = {
                {TableLayout.FILL, gap, TableLayout.FILL},
                {TableLayout.PREFERRED, gap, TableLayout.PREFERRED, gap, TableLayout.PREFERRED}
        };

        setLayout(new TableLayout(layoutData));


        // Default time and date for calendar
        this.date = date;
        // The fields must be set before the create methods run, because createDayTable reads date
        // and createTimeSelection reads time.
        this.time = time;

        // Adding all components
        add(createMonthSelection(), "0,0,0,0");
        add(createYearSelection(), "2,0,0,0");

        add(createDayTable(), "0,2,2,0");
        add(createTimeSelection(), "0,4,2,0");

        update();
    }


    /**
     * Set the date and time for the calendar. If no LocalDateTime for the calendar, then the current LocalDateTime
     * is used as value.
     *
     * @param newDateTime The new date and time.
     */
    public void setLocalDateTime(LocalDateTime newDateTime) {
        // Only year, month, day, hour and minute are kept, so 14:05:37 becomes 14:05; null falls
        // back to the current date and time.
        if (newDateTime != null) {
            this.date = LocalDate.of(newDateTime.getYear(), newDateTime.getMonth(), newDateTime.getDayOfMonth());
            this.time = LocalTime.of(newDateTime.getHour(), newDateTime.getMinute());

            update();
        } else {
            this.date = LocalDate.now();
            this.time = LocalTime.now();

            update();
        }
    }

    /**
     * Get the LocalDateTime of this calendar.
     *
     * @return The LocalDateTime of this calendar.
     */
    public LocalDateTime getLocalDateTime() {
        // The date comes from the selected table cell, not from the date field, so a day the user
        // clicked wins over what was last set; seconds are fixed at 0.
        int row = tbl_calendar.getSelectedRow();
        int col = tbl_calendar.getSelectedColumn();

        date = calendarTableModel.getLocalDateAt(row, col);
        time = LocalTime.of(((Integer) spn_hrs.getValue()), ((Integer) spn_min.getValue()), 0);

        return LocalDateTime.of(date, time);
    }


    private JComponent createYearSelection() {
        int gap = 10;
        double[][] layoutData = {{TableLayout.PREFERRED, gap, TableLayout.FILL, gap, TableLayout.PREFERRED},
                {TableLayout.PREFERRED}};

        JPanel pnl_year = new JPanel(new TableLayout(layoutData));
        pnl_year.setOpaque(false);
        pnl_year.setBorder(BorderFactory.createTitledBorder(""));


        JButton btn_increase = new JButton(">");
        JButton btn_decrease = new JButton("<");
        lbl_year = new JLabel();


        btn_increase.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                // The month is kept and the day reset to 1; e.g. 2024-02-29 plus one year is
                // 2025-02-28, then 2025-02-01.
                date = date.plusYears(1);
                date = date.withDayOfMonth(1);

                update();
            }
        });

        btn_decrease.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                date = date.minusYears(1);
                date = date.withDayOfMonth(1);

                update();
            }
        });


        pnl_year.add(lbl_year, "2,0,CENTER,CENTER");
        pnl_year.add(btn_increase, "4,0");
        pnl_year.add(btn_decrease, "0,0");

        return pnl_year;
    }

    private JComponent createMonthSelection() {
        int gap = 10;
        double[][] layoutData = {{TableLayout.PREFERRED, gap, TableLayout.FILL, gap, TableLayout.PREFERRED},
                {TableLayout.PREFERRED}};

        JPanel pnl_month = new JPanel(new TableLayout(layoutData));
        pnl_month.setOpaque(false);
        pnl_month.setBorder(BorderFactory.createTitledBorder(""));


        JButton btn_increase = new JButton(">");
        JButton btn_decrease = new JButton("<");
        lbl_month = new JLabel();


        pnl_month.add(lbl_month, "2,0,CENTER,CENTER");
        pnl_month.add(btn_increase, "4,0");
        pnl_month.add(btn_decrease, "0,0");


        btn_increase.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                // LocalDate clamps to the month's last day, so 2024-01-31 plus one month is
                // 2024-02-29, and the reset makes it 2024-02-01.
                date = date.plusMonths(1);
                date = date.withDayOfMonth(1);

                update();
            }
        });

        btn_decrease.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                // January minus one month is December of the previous year, so the year label
                // changes too.
                date = date.minusMonths(1);
                date = date.withDayOfMonth(1);

                update();
            }
        });

        return pnl_month;
    }



    private JComponent createDayTable() {
        double[][] layoutData = {{TableLayout.FILL}, {TableLayout.FILL}};

        JPanel pnl_daytable = new JPanel(new TableLayout(layoutData));
        pnl_daytable.setOpaque(false);


        // The model gets date's month here so it already has rows before the first update selects
        // a cell.
        calendarTableModel = new CalendarTableModel();
        calendarTableModel.setMonth(date.getYear(), date.getMonthValue());

        // The viewport is 90% of the default width and as tall as the table's full preferred
        // height plus 3 pixels; e.g. a default width of 450 gives 405.
        tbl_calendar = new JTable() {
            private static final long serialVersionUID = 1L;

            @Override
            public Dimension getPreferredScrollableViewportSize() {
                Dimension dim = super.getPreferredScrollableViewportSize();

                dim.width = (int) (dim.width * 0.9f);
                dim.height = getPreferredSize().height + 3;

                return dim;
            }
        };

        tbl_calendar.setModel(calendarTableModel);
        // JTable picks default renderers by column class, so this one applies to columns the model
        // reports as int.
        tbl_calendar.setDefaultRenderer(int.class, new CalendarTableRenderer());

        tbl_calendar.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Row selection off, cell selection on and single selection mode let one day cell at a
        // time be selected, which getLocalDateTime reads.
        tbl_calendar.setRowSelectionAllowed(false);
        tbl_calendar.setCellSelectionEnabled(true);
        tbl_calendar.setFillsViewportHeight(true);
        tbl_calendar.setShowHorizontalLines(false);
        tbl_calendar.setShowVerticalLines(false);
        tbl_calendar.getTableHeader().setReorderingAllowed(false);
        tbl_calendar.getTableHeader().setResizingAllowed(false);
        tbl_calendar.getTableHeader().setDefaultRenderer(new CenteredTableHeaderRenderer(tbl_calendar));
        ComponentTools.setDefaultFocusTraversalKeys(tbl_calendar);

        pnl_daytable.add(new JScrollPane(tbl_calendar), "0,0");

        return pnl_daytable;
    }

    private JComponent createTimeSelection() {
        int gap = 10;
        // A filling column in front pushes the hour and minute spinners, each 20% of the width, to
        // the right, with the colon in the gap column between them.
        double[][] layoutData = {{TableLayout.PREFERRED, TableLayout.FILL, 0.2, gap, 0.2},
                {TableLayout.PREFERRED}};

        JPanel pnl_time = new JPanel(new TableLayout(layoutData));
        pnl_time.setOpaque(false);

        spn_hrs = new JSpinner();
        spn_min = new JSpinner();

        spn_hrs.setModel(new SpinnerNumberModel(time.getHour(), 0, HOURS_MAX, 1));
        spn_min.setModel(new SpinnerNumberModel(time.getMinute(), 0, MINUTES_MAX, 1));

        // The 00 pattern pads to two digits, so 7 shows as 07.
        spn_hrs.setEditor(new JSpinner.NumberEditor(spn_hrs, "00"));
        spn_min.setEditor(new JSpinner.NumberEditor(spn_min, "00"));

        pnl_time.add(new JLabel(":"), "3,0,CENTER,CENTER");
        pnl_time.add(spn_hrs, "2,0");
        pnl_time.add(spn_min, "4,0");

        return pnl_time;
    }


    /**
     * The model must get the new month before getRowOf and getColumnOf are asked for date's cell,
     * and the selection is set last on the refreshed table.
     */
    private void update() {
        // time
        spn_hrs.setValue(time.getHour());
        spn_min.setValue(time.getMinute());


        // date selection
        String[] monthNames = DateFormatSymbols.getInstance().getMonths();

        // JANUARY has value "1" for the LocalDate without adjustment, so:
        lbl_month.setText(monthNames[date.getMonthValue() - 1]);
        lbl_year.setText(date.getYear() + "");


        // Month setup
        calendarTableModel.setMonth(date.getYear(), date.getMonthValue());

        // Selected day
        int row = calendarTableModel.getRowOf(date);
        int col = calendarTableModel.getColumnOf(date);

        // One-index row and column intervals select just that single cell.
        tbl_calendar.setRowSelectionInterval(row, row);
        tbl_calendar.setColumnSelectionInterval(col, col);
    }

}
