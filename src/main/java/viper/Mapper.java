/*
 * Adapts a one-item mapping to RxJava's Func1 for use in operators, and also applies it to a whole
 * collection, keeping iteration order in a new ArrayList.
 */
package viper;

import java.util.ArrayList;
import java.util.Collection;

import rx.functions.Func1;

public abstract class Mapper<From, To> implements Func1<From, To> {

    @Override
    public final To call(From from) {
        return map(from);
    }

    public abstract To map(From item);

    public final Collection<To> map(Collection<From> list) {
        Collection<To> result = new ArrayList<To>(list.size());
        for (From item : list) {
            result.add(map(item));
        }
        return result;
    }
}
