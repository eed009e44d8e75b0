/*
 * A final BasePipeline that adds no members of its own.
 */
package unnamed;

public final class DefaultPipeline extends BasePipeline {}
