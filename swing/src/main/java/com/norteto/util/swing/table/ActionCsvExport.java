/*
 * Swing action that asks for a target file and writes the bound table to it as CSV. It stays
 * disabled until setTable supplies a table; selection events only re-check that a table is set,
 * since the whole table is exported, not the selection. Name and description come from the
 * resource bundle, with Ctrl+E as accelerator.
 */
package com.norteto.util.swing.table;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.openide.util.NbBundle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("serial")
public final class ActionCsvExport extends AbstractAction implements ListSelectionListener {

    private static final Logger log = LoggerFactory.getLogger(ActionCsvExport.class);
    
    /**
     * Semicolon-separated export with a header row.
     */
    private final CsvExport csvExport = CsvExport.getCsvExport();
    private JTable table;

    public ActionCsvExport() {
        putValue(Action.NAME, NbBundle.getMessage(getClass(), "csv_export_action_name"));
        putValue(Action.SHORT_DESCRIPTION, NbBundle.getMessage(getClass(), "csv_export_action_short_description"));
        putValue("iconBase", "com/norteto/omc/alarm/browser/resources/export-csv.png");
        putValue(Action.ACTION_COMMAND_KEY, "CSV_EXPORT");
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_DOWN_MASK));
        setEnabled(false);
    }

    public void setTable(JTable table) {
        this.table = table;
        // Called with null just to refresh the enabled state; the event argument is not read.
        valueChanged(null);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The table doubles as the dialog parent; a null file means the user cancelled.
        File file = FileChoosingUtils.chooseFile(table, "csv");
        if (file != null) {
            PrintStream out = null;

            try {
                out = new PrintStream(new FileOutputStream(file));
                csvExport.export(table, out);
                out.close();
            } catch (FileNotFoundException ex) {
                // A file that cannot be opened is printed to standard error and shown to the user.
                ex.printStackTrace();
                JOptionPane.showMessageDialog(table, ex.getLocalizedMessage(), (String) getValue(Action.NAME), JOptionPane.ERROR_MESSAGE);
            } finally {
                if (out != null) {
                    out.close();
                }
            }
        }
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        setEnabled(table != null);
    }
}
