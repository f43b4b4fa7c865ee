package LanraVia.goodteam.en.engine;

/**
 * The result object ExampleHandler hands out for each parsed document. The frames themselves are
 * collected in ExampleHandler's static lists, so this holds nothing of its own.
 */
public class ParsedExampleDataSet {
}
