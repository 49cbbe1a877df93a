package com.selvavik.hotel.parser;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.selvavik.hotel.model.ShareEntry;

@RunWith(RobolectricTestRunner.class)
public class ParserTest {

    static ByteArrayInputStream xml(String s) throws Exception {
        return new ByteArrayInputStream(s.getBytes("UTF-8"));
    }

    @Test
    public void orderTotalIsReadFromStatusQuery() throws Exception {
        ShareEntry entry = (ShareEntry) new QueryStatusParser().parse(
                xml("<r><stat>1</stat><msg/><queryStatus>0</queryStatus><unknown><a>1</a></unknown><total>2</total></r>"));
        assertEquals(2, entry.getCount());
    }
}
