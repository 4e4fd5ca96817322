/*
 * Checks that RxBus.getInstance delivers each sent object only to subscribers of its class, and
 * stops delivering once that subscription is disposed. The lists are checked right after the
 * sends, so delivery is expected to be synchronous.
 */
package com.evmetro.lib.rxbus;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import static org.junit.Assert.assertEquals;

public class RxBusTest {

    @Test
    public void eventsReachSubscribersOfTheirTypeUntilTheyDispose() {
        final List<String> strings = new ArrayList<>();
        final List<Integer> integers = new ArrayList<>();
        RxBus bus = RxBus.getInstance();
        Disposable forStrings = bus.subscribe(String.class, new Consumer<String>() {
            @Override
            public void accept(String s) {
                strings.add(s);
            }
        });
        Disposable forIntegers = bus.subscribe(Integer.class, new Consumer<Integer>() {
            @Override
            public void accept(Integer i) {
                integers.add(i);
            }
        });

        bus.send("refresh_list");
        bus.send(2);
        // Another screen going away disposes its own subscription and tells the bus.
        forIntegers.dispose();
        // Calling unSubscribe after another subscriber left must not cut off forStrings: the
        // second string still arrives.
        bus.unSubscribe();
        bus.send("key_forum_update");
        bus.send(3);
        forStrings.dispose();

        // strings gets both sends, while integers gets only 2, since 3 was sent after that
        // subscription was disposed.
        assertEquals(2, strings.size());
        assertEquals("key_forum_update", strings.get(1));
        assertEquals(1, integers.size());
        assertEquals(Integer.valueOf(2), integers.get(0));
    }
}
