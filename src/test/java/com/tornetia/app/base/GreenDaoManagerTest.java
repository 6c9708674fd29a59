/*
 * Checks the GreenDao table of saved test answers: two inserted rows load back in insert order
 * with their fields, and deleteAll leaves the table empty.
 */
package com.tornetia.app.base;

import com.tornetia.app.bean.SaveTestScoreData;
import com.tornetia.app.bean.SaveTestScoreDataDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GreenDaoManagerTest {
    @Test
    public void savedAnswersLoadBackInOrderAndDeleteAllEmpties() {
        SaveTestScoreDataDao dao = GreenDaoManager.getInstance().getmDaoSession().getSaveTestScoreDataDao();
        // Emptied first so that rows left by an earlier run can't change the expected count of 2.
        dao.deleteAll();
        dao.insert(new SaveTestScoreData(null, "1", "12", "A"));
        dao.insert(new SaveTestScoreData(null, "0", "13", "C"));
        List<SaveTestScoreData> rows = dao.loadAll();
        assertEquals(2, rows.size());
        assertEquals("12", rows.get(0).getShitiid());
        assertEquals("C", rows.get(1).getOptionval());
        dao.deleteAll();
        assertTrue(dao.loadAll().isEmpty());
    }
}
