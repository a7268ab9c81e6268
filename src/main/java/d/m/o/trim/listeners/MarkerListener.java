/*
 * Empty marker interface with no methods; implementing it adds no behaviour.
 */
package d.m.o.trim.listeners;

public interface MarkerListener {
}
