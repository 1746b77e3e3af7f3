package pl.ralririo.smokterminal.entity;

/**
 * Element type of BIN's picture list. It carries no data of its own.
 */
public class PICTURE {
}
