/*
 * Checks by reflection that each static int field in R's nested classes carries package byte 0x7f,
 * that each nested class keeps one type byte no other nested class uses, and that no entry value
 * repeats within a class; the test also fails when no such fields exist.
 */
package com.taltetor.taskarnovels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.junit.Test;

public class RTest {
  // Android ids are 0xPPTTEEEE: package 0x7f, one type byte per nested class, unique entries.
  @Test
  public void everyIdFollowsPackageTypeEntryRule() throws Exception {
    // Records which nested class first claimed each type byte, so a later class with the same byte
    // fails.
    Map<Integer, String> typeOwner = new HashMap<>();
    int checked = 0;
    for (Class<?> type : R.class.getDeclaredClasses()) {
      Integer typeByte = null;
      Set<Integer> entries = new HashSet<>();
      for (Field field : type.getDeclaredFields()) {
        if (!Modifier.isStatic(field.getModifiers()) || field.getType() != int.class) {
          continue;
        }
        // A null receiver works here because only static fields reach this line.
        int id = field.getInt(null);
        String name = type.getSimpleName() + "." + field.getName();
        assertEquals(name + " package byte", 0x7f, id >>> 24);
        // For 0x7f030002 this yields type byte 0x03, and the entry mask below yields 0x0002.
        int t = (id >>> 16) & 0xff;
        // The first qualifying field fixes the type byte that every later field of this class must
        // match.
        if (typeByte == null) {
          typeByte = t;
          String other = typeOwner.put(t, type.getSimpleName());
          assertNull(name + " type byte is also used by " + other, other);
        }
        assertEquals(name + " type byte", typeByte.intValue(), t);
        assertTrue(name + " entry repeats", entries.add(id & 0xffff));
        checked++;
      }
    }
    // Stops the test passing with nothing checked when R has no nested static int fields.
    assertTrue("no ids found", checked > 0);
  }
}
