/*
 * Wraps an ArrayList so a list of results can travel as an OutputData while still being used as a
 * java.util.List. Most List methods forward to the wrapped list, and getList hands that same list
 * back, so the wrapper and the list share one state.
 */
package mobile.easypark.bean;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import mobile.easypark.bean.service.OutputData;

public class OutputDataCollection<T> extends OutputData<T> implements List<T> {

    /**
     * Backing list for the forwarding methods; it is never reassigned after construction.
     */
    private ArrayList<T> _collection;
    
    public OutputDataCollection()
    {
        _collection = new ArrayList<T>();
    }
    
    /**
     * Stores the given list without copying, so later changes through either reference are seen by
     * both; a null argument makes the forwarding methods throw NullPointerException.
     */
    public OutputDataCollection(ArrayList<T> collection)
    {
        _collection = collection;
    }

    @Override
    public boolean add(T object) {
        return _collection.add(object);
    }

    @Override
    public void add(int location, T object) {
        // As with ArrayList, throws IndexOutOfBoundsException when location is below 0 or above
        // size().
        _collection.add(location, object);
    }

    @Override
    public boolean addAll(Collection<? extends T> collection) {
        return _collection.addAll(collection);
    }

    @Override
    public boolean addAll(int location, Collection<? extends T> collection) {
        return _collection.addAll(location, collection);
    }

    @Override
    public void clear() {
        _collection.clear();
    }

    @Override
    public boolean contains(Object object) {
        return _collection.contains(object);
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        return false;
    }

    @Override
    public T get(int location) {
        return _collection.get(location);
    }

    @Override
    public int indexOf(Object object) {
        return _collection.indexOf(object);
    }

    @Override
    public boolean isEmpty() {
        return _collection.isEmpty();
    }

    @Override
    public Iterator<T> iterator() {
        return _collection.iterator();
    }

    @Override
    public int lastIndexOf(Object object) {
        return 0;
    }

    @Override
    public ListIterator<T> listIterator() {
        return null;
    }

    @Override
    public ListIterator<T> listIterator(int location) {
        return null;
    }

    /**
     * Removes by index, while remove(Object) below removes the first element equal to its
     * argument; for a collection of Integer, remove(1) with an int literal picks this overload and
     * removes the second element, not the value 1.
     */
    @Override
    public T remove(int location) {
        return _collection.remove(location);
    }

    @Override
    public boolean remove(Object object) {
        return _collection.remove(object);
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        return _collection.removeAll(collection);
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        return _collection.retainAll(collection);
    }

    @Override
    public T set(int location, T object) {
        return _collection.set(location, object);
    }

    @Override
    public int size() {
        return _collection.size();
    }

    @Override
    public List<T> subList(int start, int end) {
        return null;
    }

    @Override
    public Object[] toArray() {
        return null;
    }

    @Override
    public <T> T[] toArray(T[] array) {
        return null;
    }

    /**
     * Returns the backing list itself, not a copy, so edits through it show up in this collection.
     */
    public ArrayList<T> getList() {
        return _collection;
    }

    @Override
    public T deserialize(JsonElement element, Type type,
            JsonDeserializationContext context) throws JsonParseException {
        return null;
    }

}
