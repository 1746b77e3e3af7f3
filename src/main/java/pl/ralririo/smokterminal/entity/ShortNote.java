package pl.ralririo.smokterminal.entity;

/**
 * Listed among DatabaseTerminal's entities but backs no table of the schema; it carries no data.
 */
public class ShortNote {
}
