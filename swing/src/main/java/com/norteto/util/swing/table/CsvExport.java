/*
 * Writes a JTable as delimited text, using the text each cell renderer would show. Instances are
 * immutable: getCsvExport gives a semicolon-separated exporter with a header, and columnSeparator
 * and skipHeader return new configured copies. Each line ends with the separator after its last
 * field.
 */
package com.norteto.util.swing.table;

import java.io.PrintStream;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public final class CsvExport {

    static public CsvExport getCsvExport() {
        return new CsvExport(";", true);
    }
    private final boolean printHeader;
    private final String columnSeparator;
    private final String quoteChar = "\"";

    private CsvExport(String columnSeparator, boolean printHeader) {
        this.columnSeparator = columnSeparator;
        this.printHeader = printHeader;
    }

    public CsvExport columnSeparator(String separator) {
        return new CsvExport(separator, printHeader);
    }

    public CsvExport skipHeader() {
        return new CsvExport(columnSeparator, false);
    }

    public void export(JTable table, PrintStream out) {
        if (printHeader) {
            printHeader(table, out);
        }
        printValues(table, out);
    }

    private void printHeader(JTable table, PrintStream out) {
        JTableHeader tableHeader = table.getTableHeader();
        TableColumnModel columns = table.getColumnModel();
        for (int column = 0; column < columns.getColumnCount(); ++column) {
            Object value = columns.getColumn(column).getHeaderValue();
            TableCellRenderer cellRenderer = tableHeader.getDefaultRenderer();
            // Header values go through the header's default renderer, which must produce a JLabel;
            // header text is quoted like the values.
            JLabel label = (JLabel) cellRenderer.getTableCellRendererComponent(table, value, false, false, 0, column);
            out.print(quoted(label.getText()));
            out.print(columnSeparator);
        }
        out.println();
    }

    private void printValues(JTable table, PrintStream out) {
        for (int row = 0; row < table.getRowCount(); ++row) {
            for (int column = 0; column < table.getColumnCount(); ++column) {
                Object value = table.getValueAt(row, column);
                TableCellRenderer cellRenderer = table.getCellRenderer(row, column);
                // Going through the cell renderer makes the output match what the table displays;
                // the renderer must return a JLabel or the cast throws ClassCastException.
                JLabel label = (JLabel) cellRenderer.getTableCellRendererComponent(table, value, false, false, row, column);
                out.print(quoted(label.getText()));
                out.print(columnSeparator);
            }
            out.println();
        }
    }

    /**
     * Quotes are doubled first, then the field is wrapped when it holds the separator, a quote or
     * a newline; e.g. a"b becomes "a""b".
     */
    private String quoted(String field) {
        String text = field.replace(quoteChar, quoteChar + quoteChar);
        if (text.contains(columnSeparator) || text.contains(quoteChar) || text.contains("\n")) {
            text = quoteChar + text + quoteChar;
        }
        return text;
    }
	
}
