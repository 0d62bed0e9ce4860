// Stand-in for RxJava 1.1's rx.Completable.CompletableTransformer, which rxlifecycle 0.6.1 was built against and
// RxJava 1.2 renamed Completable.Transformer. Only its binary name is needed: rxlifecycle's transformers implement it.
package rx;

import rx.functions.Func1;

public interface Completable$CompletableTransformer extends Func1<Completable, Completable> {
}
