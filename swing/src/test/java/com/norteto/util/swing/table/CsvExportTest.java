/*
 * Exports a small JTable through CsvExport and compares the text with what is expected. Each cell
 * is written as its renderer shows it, and every row, header included, ends with the separator. A
 * cell is quoted when it holds the separator, a quote or a line break, and inner quotes are
 * doubled. The separator and the header skip are set by chained calls, and their order does not
 * change the output.
 */
package com.norteto.util.swing.table;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.junit.jupiter.api.Test;

class CsvExportTest {

    /**
     * Package-visible so ActionCsvExportTest can use the same table. Column 1's renderer prefixes
     * "#", which shows that the export uses the rendered text (#7) rather than the model value
     * (7).
     */
    static JTable table() {
        JTable table = new JTable(new Object[][] { { "a;b", 7, "say \"hi\"" }, { "x", 8, "one\ntwo" } },
                new Object[] { "Name", "Num", "Note" });
        table.getColumnModel().getColumn(1).setCellRenderer(new DefaultTableCellRenderer() {
            @Override
            protected void setValue(Object value) {
                setText("#" + value);
            }
        });
        return table;
    }

    private static String export(CsvExport csvExport) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        PrintStream out = new PrintStream(bytes, true, StandardCharsets.UTF_8);
        csvExport.export(table(), out);
        // Only the line separators written by the PrintStream are turned into "\n", so the
        // expected strings do not depend on the platform. The "\n" inside a cell is unchanged by
        // this.
        return bytes.toString(StandardCharsets.UTF_8).replace(System.lineSeparator(), "\n");
    }

    @Test
    void writesTheTableAsShownQuotingWhereNeeded() {
        // With ";" as separator, "a;b" must be quoted, say "hi" becomes "say ""hi""", and the cell
        // with a line break is quoted.
        assertEquals("Name;Num;Note;\n\"a;b\";#7;\"say \"\"hi\"\"\";\nx;#8;\"one\ntwo\";\n", export(CsvExport.getCsvExport()));
        // With "," as separator, "a;b" no longer contains the separator, so it is written without
        // quotes.
        String noHeader = "a;b,#7,\"say \"\"hi\"\"\",\nx,#8,\"one\ntwo\",\n";
        assertEquals(noHeader, export(CsvExport.getCsvExport().columnSeparator(",").skipHeader()));
        assertEquals(noHeader, export(CsvExport.getCsvExport().skipHeader().columnSeparator(",")));
        assertEquals("Name,Num,Note,\n" + noHeader, export(CsvExport.getCsvExport().columnSeparator(",")));
    }
}
