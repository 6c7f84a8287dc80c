/*
 * Shows a modal dialog that edits one task in three tabs: title, description, category and
 * priority; due date and reminder; and attachments. The constructor builds every tab from the
 * task's current values and ends with setVisible(true), which for a modal dialog returns only
 * after it is disposed, so the caller reads getTask afterwards. The task is only written by Save,
 * which copies all widget values into it; Cancel and closing the window set the task field to null
 * instead. A null task passed in is replaced by a new Task, so Save has an object to fill.
 */
package com.sh.reminder.ui;

import com.sh.reminder.task.Category;
import com.sh.reminder.task.Priority;
import com.sh.reminder.task.Reminder;
import com.sh.reminder.task.Task;
import com.sh.reminder.ui.tables.AttachmentsTable;
import com.sh.reminder.ui.tables.AttachmentsTableModel;
import com.sh.reminder.ui.util.ButtonBar;
import com.sh.reminder.ui.util.ComponentTools;
import com.sh.reminder.ui.util.HeaderPanel;
import com.sh.reminder.ui.util.UIConstants;
import com.sh.reminder.util.FileUtils;
import com.sh.reminder.util.Lang;

import info.clearthought.layout.TableLayout;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * A modal window to edit a task.
 */
public class EditTaskWindow extends JDialog {
    private static final long serialVersionUID = 1L;


    // -----------------------------------------------------------------------------------------------------------------
    private Task task;

    private JCheckBox chk_enableDueDate;

    private JTextField txf_taskTitle;
    private JTextArea txa_taskDescription;
    private JComboBox<String> cmb_priority;
    private JComboBox<String> cmb_category;
    private JComboBox<String> cmb_reminder;

    private AttachmentsTable tbl_attachments;
    private AttachmentsTableModel attachmentsTableModel;

    private JButton btn_openAttachment;
    private JButton btn_addAttachment;
    private JButton btn_removeAttachment;

    /**
     * Date picker for the due date; read only on Save and only when the due date box is ticked.
     */
    private Calendar calendar;


    /**
     * Constructor, creates the edit task window.
     *
     * @param frame      The parent frame.
     * @param taskToEdit The task to edit.
     */
    public EditTaskWindow(Frame frame, Task taskToEdit) {
        super(frame);

        // General setup
        setTitle(Lang.txt("wnd_edit_title"));
        // The frame must not be null, since its icon images are read here.
        setIconImages(frame.getIconImages());
        setResizable(false);
        // DEFAULT_MODALITY_TYPE is application modal, so setVisible(true) at the end blocks the
        // caller until dispose.
        setModalityType(DEFAULT_MODALITY_TYPE);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // DISPOSE_ON_CLOSE already closes the window; the listener only clears task so that
        // closing counts as cancel.
        addWindowClosingListener();


        // Task to edit setup
        task = taskToEdit;

        if (task == null)
            task = new Task();


        // GUI initialization
        int gap = UIConstants.FRAME_BORDER;
        double[][] layoutData = {{gap, TableLayout.FILL, gap}, {TableLayout.PREFERRED, gap, TableLayout.FILL, gap,
                TableLayout.PREFERRED, gap}};

        setLayout(new TableLayout(layoutData));


        // Editor tab
        JTabbedPane pne_editor = new JTabbedPane();

        // The tab builders read task, so they must run after the null check above.
        pne_editor.addTab(Lang.txt("wnd_edit_tab_descr"), createDescriptionTab());
        pne_editor.addTab(Lang.txt("wnd_edit_tab_reminder"), createReminderTab());
        pne_editor.addTab(Lang.txt("wnd_edit_tab_attachments"), createAttachmentsTab());

        add(new HeaderPanel(Lang.txt("wnd_edit_header"), new ImageIcon(FileUtils.getRoot() +
                "resources/images/icon_edit_task.png"), HeaderPanel.ICON_RIGHT), "0,0,2,0");

        add(pne_editor, "1,2");
        add(createButtonBar(), "1,4");


        // setVisible comes last because it blocks until the dialog is disposed.
        pack();
        setLocationRelativeTo(frame);
        setVisible(true);
    }


    // -----------------------------------------------------------------------------------------------------------------
    private JComponent createDescriptionTab() {
        int gap = 10;
        int smallGap = UIConstants.GAP;

        double[][] layoutData = {
                {gap, TableLayout.FILL, gap, TableLayout.FILL, gap},
                {gap, TableLayout.PREFERRED, smallGap, TableLayout.PREFERRED, gap, TableLayout.PREFERRED, smallGap,
                        TableLayout.FILL, gap, TableLayout.PREFERRED, smallGap, TableLayout.PREFERRED, gap}
        };

        JPanel pnl_descr = new JPanel(new TableLayout(layoutData));
        pnl_descr.setOpaque(false);


        cmb_priority = new JComboBox<>(Priority.OPTIONS_NAMES);
        cmb_category = new JComboBox<>(Category.OPTIONS_NAMES);

        // The combo index doubles as the id, so each id must be a valid index into the matching
        // OPTIONS_NAMES; Save writes the selected index back as the id.
        cmb_priority.setSelectedIndex(task.getPriority().getId());
        cmb_category.setSelectedIndex(task.getCategory().getId());

        txf_taskTitle = new JTextField(task.getTitle());
        txa_taskDescription = new JTextArea();
        txa_taskDescription.setLineWrap(true);
        // The limited document is installed before setText so the stored description lands in it;
        // in the other order setDocument would swap in an empty document after the text was set.
        txa_taskDescription.setDocument(ComponentTools.createLimitedDocument(1000));
        txa_taskDescription.setText(task.getDescription());

        ComponentTools.setDefaultFocusTraversalKeys(txa_taskDescription);
        ComponentTools.setInitialFocus(this, txf_taskTitle);


        pnl_descr.add(new JLabel(Lang.txt("wnd_edit_task_title")), "1,1,0,0");
        pnl_descr.add(txf_taskTitle, "1,3,3,0");

        pnl_descr.add(new JLabel(Lang.txt("wnd_edit_description")), "1,5,0,0");
        pnl_descr.add(new JScrollPane(txa_taskDescription), "1,7,3,0");

        pnl_descr.add(new JLabel(Lang.txt("wnd_edit_category")), "1,9,0,0");
        pnl_descr.add(cmb_category, "1,11,0,0");

        pnl_descr.add(new JLabel(Lang.txt("wnd_edit_priority")), "3,9,0,0");
        pnl_descr.add(cmb_priority, "3,11,0,0");

        return pnl_descr;
    }

    private JComponent createReminderTab() {
        int gap = 10;

        double[][] layoutData = {
                {gap, TableLayout.FILL, gap},
                {gap, TableLayout.PREFERRED, gap, TableLayout.FILL, gap, TableLayout.PREFERRED, gap}
        };

        JPanel pnl_reminder = new JPanel(new TableLayout(layoutData));
        pnl_reminder.setOpaque(false);

        JComponent pnl_calendar = createCalendarBox();
        JComponent pnl_reminder_options = createReminderBox();


        chk_enableDueDate = new JCheckBox(Lang.txt("wnd_edit_has_due_date"));
        chk_enableDueDate.setOpaque(false);
        // The box starts ticked only when the task already has a due date.
        chk_enableDueDate.setSelected(task.getDueDateTime() != null);
        // Ticking or unticking enables or disables the calendar and reminder boxes together; item
        // events fire only on changes, so the calls below set the starting state.
        chk_enableDueDate.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent ie) {
                ComponentTools.setAllComponentsEnabled(pnl_calendar,
                        chk_enableDueDate.isSelected());

                ComponentTools.setAllComponentsEnabled(pnl_reminder_options,
                        chk_enableDueDate.isSelected());
            }
        });


        ComponentTools.setAllComponentsEnabled(pnl_calendar, chk_enableDueDate.isSelected());
        ComponentTools.setAllComponentsEnabled(pnl_reminder_options, chk_enableDueDate.isSelected());


        pnl_reminder.add(chk_enableDueDate, "1,1");
        pnl_reminder.add(pnl_calendar, "1,3");
        pnl_reminder.add(pnl_reminder_options, "1,5");

        return pnl_reminder;
    }

    private JComponent createAttachmentsTab() {
        int gap = 10;

        double[][] layoutData = {
                {gap, TableLayout.FILL, gap},
                {gap, TableLayout.FILL, gap, TableLayout.PREFERRED, gap}
        };

        JPanel pnl_attachments = new JPanel(new TableLayout(layoutData));
        pnl_attachments.setOpaque(false);

        // Setup table
        ArrayList<String> tmp_attachments = new ArrayList<>();

        // The model works on this copy, so adding and removing leave the task's own attachments
        // untouched until Save hands the model's list to setAttachments; Cancel just drops the
        // copy.
        for (String s : task.getAttachments())
            tmp_attachments.add(s);

        attachmentsTableModel = new AttachmentsTableModel(tmp_attachments);

        tbl_attachments = new AttachmentsTable(attachmentsTableModel);
        tbl_attachments.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent me) {
                // A double press reuses the Open button's action on the selected attachment.
                if (me.getClickCount() == 2)
                    btn_openAttachment.doClick();
            }
        });

        JScrollPane pne_attachments = new JScrollPane(tbl_attachments);
        // A 1 by 1 preferred size keeps the attachment list from sizing the dialog at pack; the
        // FILL row gives it the space left over.
        pne_attachments.setPreferredSize(new Dimension(1, 1));

        btn_addAttachment = new JButton(Lang.txt("wnd_edit_add_attachment"));
        btn_addAttachment.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                JFileChooser fc = AttachmentFileChooser.get();
                int option = fc.showOpenDialog(EditTaskWindow.this);

                // Both an approved dialog and a chosen file are needed; cancelling the chooser
                // changes nothing.
                if ((option == JFileChooser.APPROVE_OPTION) &&
                        (fc.getSelectedFile() != null)) {
                    String path = fc.getSelectedFile().getAbsolutePath();
                    attachmentsTableModel.addAttachment(path);

                    // The new path's model index is turned into a view index before selecting,
                    // since the table's row order may differ from the model's.
                    int selectedRow = tbl_attachments.convertRowIndexToView(attachmentsTableModel.getIndexOf(path));
                    int selectedCol = 0;

                    tbl_attachments.setRowSelectionInterval(selectedRow, selectedRow);
                    tbl_attachments.setColumnSelectionInterval(selectedCol, selectedCol);


                    // The list is no longer empty, so Remove and Open work again.
                    btn_removeAttachment.setEnabled(true);
                    btn_openAttachment.setEnabled(true);
                }
            }
        });

        btn_removeAttachment = new JButton(Lang.txt("wnd_edit_remove_attachment"));
        btn_removeAttachment.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                // A ctrl-click can clear the selection, and then there is nothing to remove.
                if (tbl_attachments.getSelectedRow() < 0)
                    return;
                // The path is read through the model index before the list changes.
                int row = tbl_attachments.convertRowIndexToModel(tbl_attachments.getSelectedRow());
                Object value = attachmentsTableModel.getValueAt(row, AttachmentsTableModel.COL_PATH);


                // The view row is kept to choose which row to select after the removal.
                row = tbl_attachments.getSelectedRow();

                // List.remove(Object) takes out the first entry equal to the path, and
                // fireTableDataChanged makes the table reread the shorter list.
                attachmentsTableModel.getAttachmentsList().remove(value);
                attachmentsTableModel.fireTableDataChanged();


                if (attachmentsTableModel.getRowCount() > 0) {
                    // If the removed row was the last, the one above is selected, otherwise the
                    // row that moved into its place; e.g. with 3 rows, removing view row 2 leaves
                    // 2 rows and selects row 1, while removing row 0 selects the new row 0.
                    if (row == attachmentsTableModel.getRowCount())
                        tbl_attachments.setRowSelectionInterval(row - 1, row - 1);
                    else
                        tbl_attachments.setRowSelectionInterval(row, row);
                } else {
                    // An empty list leaves nothing to remove or open.
                    btn_removeAttachment.setEnabled(false);
                    btn_openAttachment.setEnabled(false);
                }
            }
        });

        btn_openAttachment = new JButton(Lang.txt("wnd_edit_open_attachment"));
        btn_openAttachment.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                // With no row selected there is nothing to open.
                if (tbl_attachments.getSelectedRow() < 0)
                    return;
                int row = tbl_attachments.convertRowIndexToModel(tbl_attachments.getSelectedRow());
                String path = (String) attachmentsTableModel.getValueAt(row, AttachmentsTableModel.COL_PATH);

                try {
                    // Any failure, such as a file that no longer exists or no desktop support,
                    // shows a warning and leaves the dialog open.
                    Desktop.getDesktop().open(new File(path));
                } catch (Exception e) {
                    JOptionPane.showMessageDialog(EditTaskWindow.this,
                            Lang.txt("wnd_edit_error_attachment"),
                            "Another Reminder", JOptionPane.WARNING_MESSAGE);
                }
            }
        });


        JPanel buttonBar = new ButtonBar();
        buttonBar.setOpaque(false);
        buttonBar.add(btn_addAttachment);
        buttonBar.add(btn_removeAttachment);
        buttonBar.add(btn_openAttachment);

        // With no attachments at the start, Remove and Open begin disabled; Add turns them on.
        if (tmp_attachments.isEmpty()) {
            btn_removeAttachment.setEnabled(false);
            btn_openAttachment.setEnabled(false);
        }


        pnl_attachments.add(pne_attachments, "1,1,0,0");
        pnl_attachments.add(buttonBar, "1,3,0,0");

        return pnl_attachments;
    }


    private JComponent createCalendarBox() {
        int gap = UIConstants.GAP;

        double[][] layoutData = {
                {gap, TableLayout.FILL, gap},
                {gap, TableLayout.FILL, gap}
        };

        JPanel pnl_calendar = new JPanel(new TableLayout(layoutData));

        pnl_calendar.setBorder(BorderFactory.createTitledBorder(Lang.txt("wnd_edit_due_date")));
        pnl_calendar.setOpaque(false);

        // A new Calendar starts at the current time; setLocalDateTime then shows the due date, and
        // a null due date keeps the current date and time.
        calendar = new Calendar();
        calendar.setLocalDateTime(task.getDueDateTime());

        pnl_calendar.add(calendar, "1,1");

        return pnl_calendar;
    }

    private JComponent createReminderBox() {
        int gap = UIConstants.GAP;

        double[][] layoutData = {
                {gap, TableLayout.FILL, gap},
                {gap, TableLayout.PREFERRED, gap, TableLayout.PREFERRED, gap}
        };

        JPanel pnl_reminder_options = new JPanel(new TableLayout(layoutData));
        pnl_reminder_options.setBorder(BorderFactory.createTitledBorder(Lang.txt("wnd_edit_reminder")));
        pnl_reminder_options.setOpaque(false);

        cmb_reminder = new JComboBox<>(Reminder.OPTIONS_NAMES);
        // As with priority and category, the reminder id is used as the combo index.
        cmb_reminder.setSelectedIndex(task.getReminder().getId());

        pnl_reminder_options.add(new JLabel(Lang.txt("wnd_edit_reminder_descr")), "1,1");
        pnl_reminder_options.add(cmb_reminder, "1,3");


        return pnl_reminder_options;
    }


    // -----------------------------------------------------------------------------------------------------------------
    private JComponent createButtonBar() {
        JButton btn_cancel = new JButton(Lang.txt("button_cancel"));
        btn_cancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                // Clearing task is how the caller tells Cancel from Save, since getTask then
                // returns null.
                task = null;
                dispose();
            }
        });


        JButton btn_save = new JButton(Lang.txt("button_save"));
        btn_save.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                // Only an exactly empty title is refused; the dialog stays open so a title can be
                // entered.
                if (txf_taskTitle.getText().equals("")) {
                    JOptionPane.showMessageDialog(EditTaskWindow.this,
                            Lang.txt("wnd_edit_no_title"), "Another Reminder",
                            JOptionPane.WARNING_MESSAGE);

                    return;
                }


                // Set new task values
                task.setTitle(txf_taskTitle.getText());
                task.setDescription(txa_taskDescription.getText());
                // The task's existing priority, category and reminder objects get new ids rather
                // than being replaced.
                task.getPriority().setId(cmb_priority.getSelectedIndex());
                task.getCategory().setId(cmb_category.getSelectedIndex());
                task.getReminder().setId(cmb_reminder.getSelectedIndex());
                task.setAttachments(attachmentsTableModel.getAttachmentsList());

                // An unticked box clears any due date; when ticked, the value comes from the
                // calendar's selected cell and spinners.
                if (chk_enableDueDate.isSelected())
                    task.setDueDateTime(calendar.getLocalDateTime());
                else
                    task.setDueDateTime(null);


                dispose();
            }
        });


        // Pressing Enter in the dialog triggers Save through the root pane's default button.
        getRootPane().setDefaultButton(btn_save);


        JPanel buttonBar = new ButtonBar();

        buttonBar.add(btn_save);
        buttonBar.add(btn_cancel);

        return buttonBar;
    }


    // -----------------------------------------------------------------------------------------------------------------
    /**
     * @return The edited task.
     */
    public Task getTask() {
        // Null after Cancel or closing the window; after Save, the task passed in, or the new one
        // made for null, holding the edited values.
        return task;
    }


    private void addWindowClosingListener() {
        // windowClosing runs when the window is closed from its frame, before DISPOSE_ON_CLOSE
        // disposes it; dispose from the buttons does not trigger it.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent we) {
                task = null;
            }
        });

    }


}
