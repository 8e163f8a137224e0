/*
 * Checks the CSV export action's initial setup: its name, its tooltip and a Ctrl+E accelerator. It
 * also checks that the action is disabled until setTable gives it a table and enabled afterwards.
 */
package com.norteto.util.swing.table;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

import org.junit.jupiter.api.Test;

class ActionCsvExportTest {

    @Test
    void hasBundleTextsAndCtrlEAndWaitsForATable() {
        ActionCsvExport action = new ActionCsvExport();
        assertEquals("Esporta CSV", action.getValue(Action.NAME));
        assertEquals("Esporta la tabella in un file CSV", action.getValue(Action.SHORT_DESCRIPTION));
        assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_DOWN_MASK), action.getValue(Action.ACCELERATOR_KEY));
        assertFalse(action.isEnabled());
        // Reuses the sample table from CsvExportTest, which is reachable here because both tests
        // share a package.
        action.setTable(CsvExportTest.table());
        assertTrue(action.isEnabled());
    }
}
