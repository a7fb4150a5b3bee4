// Stand-in for room-rxjava3's RxRoom (not served here): the one call Room 2.6.1's generated DAO
// makes for a Single query; runs the query on subscribe and emits its value or its exception.
package androidx.room.rxjava3;

import io.reactivex.rxjava3.core.Single;
import java.util.concurrent.Callable;

public class RxRoom {
    public static <T> Single<T> createSingle(Callable<? extends T> callable) {
        return Single.fromCallable(callable);
    }
}
