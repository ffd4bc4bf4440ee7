package de.calbezo.german.korpling.tiger2.samples;

/**
 * Sets annotations of a corpus; CorpusEditer creates one.
 */
public class AnnotationSetter {
}
