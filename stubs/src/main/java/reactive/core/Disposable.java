// Stand-in for `reactive.core.Disposable`: no served artifact has this package (RxJava's
// io.reactivex.disposables.Disposable and Reactor's reactor.core.Disposable are neither this package nor generic).
// StartActivity only keeps a reference of this type and drops it, so it carries no members.
package reactive.core;

public interface Disposable<T> {
}
