/*
 * A Binder interface for a query service that registers callbacks, runs list queries with or
 * without a QueryFilter, and supports cancel and release.
 */
package unnamed;

import android.os.IInterface;

import java.util.List;

public interface ServiceQueryApi extends IInterface {
    void addCallback(QueryCallback callback);

    void cancel();

    List queryList(WrappedInput input, InputOptions options);

    List queryListWithFilter(WrappedInput input, InputOptions options, QueryFilter filter);

    void release();
}
