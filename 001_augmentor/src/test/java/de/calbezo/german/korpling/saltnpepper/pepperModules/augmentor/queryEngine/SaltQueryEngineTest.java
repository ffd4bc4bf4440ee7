/*
 * Checks SaltQueryEngine.parse against TestDocument, reading only the result list of the last
 * query part. Node queries are compared with the found nodes or annotations. Dominance queries are
 * compared with the targets of the returned edges. Alignment and coverage queries are compared
 * with the listed nodes in order.
 */
package de.calbezo.german.korpling.saltnpepper.pepperModules.augmentor.queryEngine;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.junit.Test;

import de.calbezo.german.korpling.saltnpepper.pepperModules.augmentor.TestDocument;
import de.calbezo.german.korpling.saltnpepper.salt.graph.Edge;

public class SaltQueryEngineTest {
	private final TestDocument doc = new TestDocument();

	/** what the last part of the query gives */
	private EList<?> last(String query) {
		EList<? extends EList<?>> results = new SaltQueryEngine().parse(query, doc.graph);
		// parse returns one list per query part, and these tests only read the final one.
		return results.get(results.size() - 1);
	}

	private List<Object> targets(String query) {
		return Arrays.asList(last(query).stream().map(edge -> ((Edge) edge).getTarget()).toArray());
	}

	@Test
	public void equalityAndExistence() {
		assertEquals(List.of(doc.haus), last("tok = \"Haus\""));
		assertEquals(List.of(doc.haus), last("\"Haus\" = tok"));
		assertEquals(List.of(doc.dasHaus), last("span = \"Das Haus\""));
		assertEquals(List.of(doc.np), last("struct = \"Das Haus\""));
		assertEquals(List.of(doc.haus.getSAnnotation("pos")), last("pos = \"NN\""));
		// "cat" alone finds both structures, in the order they were created.
		assertEquals(List.of(doc.np, doc.s), last("cat"));
		assertEquals(List.of(doc.das, doc.haus, doc.ist, doc.alt), last("tok"));
		assertEquals(List.of(doc.dasHaus, doc.dasSpan, doc.istAlt), last("span"));
	}

	@Test
	public void dominationOfEveryPair() {
		assertEquals(List.of(doc.das, doc.haus, doc.ist, doc.alt), targets("struct & tok & #0 > #1"));
		// Only the two HD edges pass the func filter: NP to "Haus" and S to "ist".
		assertEquals(List.of(doc.haus, doc.ist), targets("struct & tok & #0 >[func=\"HD\"] #1"));
	}

	@Test
	public void leftMostChildLeftAlignedAndIdenticalCoverage() {
		// For each span, its leftmost token: dasHaus and dasSpan both give "Das", and istAlt gives
		// "ist".
		assertEquals(List.of(doc.das, doc.das, doc.ist), last("span & tok & #0 >@l #1"));
		// The two spans starting at "Das" each appear twice, once for each left-aligned partner;
		// istAlt appears once, matching only itself.
		assertEquals(List.of(doc.dasHaus, doc.dasHaus, doc.dasSpan, doc.dasSpan, doc.istAlt), last("span & span & #0 _l_ #1"));
		// the tokens of each span found identical: each span with itself only
		assertEquals(List.of(doc.das, doc.haus, doc.das, doc.ist, doc.alt), last("span & span & #0 _=_ #1"));
	}
}
