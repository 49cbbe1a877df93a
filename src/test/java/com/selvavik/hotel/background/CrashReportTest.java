/*
 * Checks that a crash handed to ACRA reaches the test server as a report line. The test recreates
 * the app so that its report sender uses the running server. It then removes BUILD from the fields
 * that ACRA's data factory collects and raises an exception through the error reporter. Finally it
 * polls the server log for a line starting with "crash " and checks that the line holds the stack
 * trace, the custom data and the package name.
 */
package com.selvavik.hotel.background;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.acra.ACRA;
import org.acra.ErrorReporter;
import org.acra.ReportField;
import org.junit.Test;

import com.selvavik.hotel.AppTestBase;
import com.selvavik.hotel.order.view.HotelApp;

public class CrashReportTest extends AppTestBase {

    /**
     * Returns the first logged line that starts with "crash ", or null while none has arrived; the
     * scan holds the server's monitor while it iterates log.
     */
    String crashLine() {
        synchronized (server) {
            for (String line : server.log) {
                if (line.startsWith("crash ")) {
                    return line;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void crashReportIsPostedToTheServer() throws Exception {
        // the app was created before this test's server started: create it again so that it
        // registers its report sender at the server's address
        HotelApp.getInstance().onCreate();
        // Robolectric's android.os.Build carries an instance field, on which ACRA's reading of
        // Build stops the whole collection: leave that one field out
        Field factoryField = ErrorReporter.class.getDeclaredField("crashReportDataFactory");
        factoryField.setAccessible(true);
        Object factory = factoryField.get(ACRA.getErrorReporter());
        Field fieldsField = factory.getClass().getDeclaredField("crashReportFields");
        fieldsField.setAccessible(true);
        // The field list is copied, BUILD is removed from the copy, and the copy is written back
        // into the factory's private field through reflection.
        List<ReportField> fields = new ArrayList<ReportField>((List<ReportField>) fieldsField.get(factory));
        fields.remove(ReportField.BUILD);
        fieldsField.set(factory, fields);

        ACRA.getErrorReporter().handleException(new IllegalStateException("地图未初始化"));
        // The report is delivered in the background, so the test polls until crashLine finds it
        // and only then reads it for the assertions.
        waitUntil(() -> crashLine() != null);
        String report = crashLine();
        assertTrue(report.contains("LOG_FIELD:STACK_TRACE\nLOG_CONTENT:\njava.lang.IllegalStateException: 地图未初始化"));
        assertTrue(report.contains("LOG_FIELD:CUSTOM_DATA\nLOG_CONTENT:\nUserAgent = "));
        assertTrue(report.contains("LOG_FIELD:PACKAGE_NAME\nLOG_CONTENT:\ncom.selvavik.hotel"));
    }
}
