/*
 * Evaluates a small query language over a Salt document graph, turning each " & "-separated part
 * into a list of matching graph objects. parse picks each part's operator by scanning
 * conditionString and stores its operands. For the first part of each operator type it calls
 * evaluateCondition, which dispatches to one check per operator and combines operands that name
 * earlier results as "#n". Parts without an operator select nodes by kind or by annotation name.
 * Results, operands and types accumulate in instance fields across calls, with
 * conditionFulfillingNodes and augmentationConditionTypes kept index-aligned, so "#n" counts from
 * the first part this instance ever parsed.
 */
package de.calbezo.german.korpling.saltnpepper.pepperModules.augmentor.queryEngine;

import de.calbezo.german.korpling.saltnpepper.salt.graph.Edge;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.modules.SDocumentStructureAccessor;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sDocumentStructure.SDocumentGraph;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sDocumentStructure.SDominanceRelation;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sDocumentStructure.SSpan;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sDocumentStructure.SStructure;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sDocumentStructure.SStructuredNode;
import de.calbezo.german.korpling.saltnpepper.salt.saltCommon.sDocumentStructure.SToken;
import de.calbezo.german.korpling.saltnpepper.salt.saltCore.SAnnotation;
import de.calbezo.german.korpling.saltnpepper.salt.saltCore.SNode;

import java.util.Hashtable;
import java.util.regex.Pattern;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;

public class SaltQueryEngine
{
	/**
	 * Operand arrays of every operator part in query order, including later parts of a type that
	 * are not evaluated.
	 */
	EList<String []> augmentationConditions = new BasicEList<String []>();
	/**
	 * One result list per evaluated part; a part's position here is the n of "#n". Despite the
	 * element type, a list may hold tokens, spans, structures, dominance relations or annotations,
	 * depending on the condition.
	 */
	EList<EList<SNode>> conditionFulfillingNodes = new BasicEList<EList<SNode>>();
	/**
	 * Condition type of the entry at the same index of conditionFulfillingNodes.
	 */
	EList<AUGMENTATION_CONDITION> augmentationConditionTypes = new BasicEList<AUGMENTATION_CONDITION>();
			

	/**
	 * Operand arrays grouped by type; a key being present means that type has already been
	 * evaluated once.
	 */
	Hashtable<AUGMENTATION_CONDITION, EList<String []>> augmentationCondition = new Hashtable<AUGMENTATION_CONDITION, EList<String []>>();
	
	// operator strings, matched by index against conditionSymbol
	String[] conditionString={" = ", "_=_", " > ", " >[", " >@l ", "_l_"};
	
	/**
	 * Order matters: parse takes the first operator string found in a part, and that string's
	 * symbol sits at the same index here.
	 */
	AUGMENTATION_CONDITION[] conditionSymbol={AUGMENTATION_CONDITION.EQUALITY,
								AUGMENTATION_CONDITION.PRONOMINALIZATION,
									AUGMENTATION_CONDITION.DOMINATION,
									AUGMENTATION_CONDITION.ANNOTATED_DOMINATION,
									AUGMENTATION_CONDITION.LEFTSIDEMODIFIER,
									AUGMENTATION_CONDITION.NPPOSITION};	
	
	public EList<EList<SNode>> parse(String query, SDocumentGraph sDocumentGraph) 
	{
		// Example: "tok & cat & #0 > #1" gives three parts; the third relates the token list (#0)
		// to the nodes annotated with cat (#1).
		String[] splittedQuery=query.split(" & ");
		
		for (String queryPart : splittedQuery)
		{
			boolean isExistance=true;
			// isExistance stays true only when none of the operator strings occurs in the part.
			for(int i=0;i<conditionString.length;i++)
			{
				if(queryPart.contains(conditionString[i]))
				{
					String[] conditionObjects=null;
					
					if(conditionSymbol[i]==AUGMENTATION_CONDITION.ANNOTATED_DOMINATION)
					{
						// Example: "#0 >[func="SB"] #1" yields the annotation func="SB", operands
						// "#0" and "#1", name func and the still-quoted value "SB".
						String conditionAnnotation=queryPart.substring(queryPart.indexOf('[')+1, queryPart.indexOf(']'));
						// The bracketed annotation text is quoted, so it is split on as plain text.
						String[] dominationObjects=queryPart.split(" >\\["+Pattern.quote(conditionAnnotation)+"\\] ");
						String[] annotationParts=conditionAnnotation.split("=");
						conditionObjects=new String[4];
						conditionObjects[0]=dominationObjects[0];
						conditionObjects[1]=dominationObjects[1];
						conditionObjects[2]=annotationParts[0];
						conditionObjects[3]=annotationParts[1];						
					}
					else
					{
					// split reads the operator as a regular expression; the remaining operator
					// strings hold no special characters, so they match literally.
					conditionObjects=queryPart.split(conditionString[i]);
					}
					augmentationConditions.add(conditionObjects);
					// Only the first part of each type is evaluated and gets a result entry; a
					// later part with the same operator is only recorded in augmentationConditions
					// and the table, so it has no "#n" index.
					if(augmentationCondition.get(conditionSymbol[i])!=null)
					{
						augmentationCondition.get(conditionSymbol[i]).add(conditionObjects);
					}
					else
					{
						EList<String []> temp=new BasicEList<String []>();
						temp.add(conditionObjects);
						augmentationCondition.put(conditionSymbol[i], temp);
						augmentationConditionTypes.add(conditionSymbol[i]);
						// evaluateCondition reads conditionFulfillingNodes, so "#n" can only refer
						// to parts evaluated before this one.
						conditionFulfillingNodes.add(evaluateCondition(conditionObjects,conditionSymbol[i], sDocumentGraph));
					}
					isExistance=false;
					break;
				}
			}
			if (isExistance)
			{
				// Spaces are ignored, so " tok " matches. "node" selects every node of the graph, the
				// other keywords the nodes of their kind.
				String keyword=queryPart.replace(" ", "");
				if(keyword.equals("node")||keyword.equals("tok")||keyword.equals("span")||keyword.equals("struct"))
				{
					conditionFulfillingNodes.add(new BasicEList<SNode>(keyword.equals("tok")?sDocumentGraph.getSTokens():keyword.equals("span")?sDocumentGraph.getSSpans():keyword.equals("struct")?sDocumentGraph.getSStructures():sDocumentGraph.getSNodes()));
					augmentationConditionTypes.add(AUGMENTATION_CONDITION.NODE_EXISTANCE);
				}
				else
				{
					// The part, without spaces, is an annotation name: " pos " finds every node
					// carrying a pos annotation. No match still adds an empty list and takes an
					// index.
					EList<SNode> annotatedNodes=new BasicEList<SNode>();
					for (SNode node : sDocumentGraph.getSNodes()) 
					{
						if (node.getSAnnotation(queryPart.replace(" ", ""))!=null)
						{
							annotatedNodes.add(node);
						}
					}
					conditionFulfillingNodes.add(annotatedNodes);
					augmentationConditionTypes.add(AUGMENTATION_CONDITION.ANNOTATION_EXISTANCE);
				}
			}
		}
		// This is the live field, including results from earlier calls on this instance.
		return conditionFulfillingNodes;
	}
	
	
	
	/**
	 * The element kind of the returned raw list depends on the condition: the matches of
	 * evaluateEquality for EQUALITY, otherwise the union of what the pair checks return, with no
	 * duplicate removal.
	 */
	public EList evaluateCondition(String[] conditionObjects, AUGMENTATION_CONDITION condition, SDocumentGraph sDocumentGraph)
	{
		SNode node1=null;
		SNode node2=null;
		EList nodeList1= null;
		EList nodeList2= null;
		// Operands written as "#n" refer to earlier results. For example, "#0 " becomes index 0 of
		// conditionFulfillingNodes. Both operands must use this form for the lookup to happen;
		// "_=_" and "_l_" leave the spaces around them on the operands.
		if(conditionObjects[0].trim().startsWith("#")&&conditionObjects[1].trim().startsWith("#"))
		{
		nodeList1= conditionFulfillingNodes.get(Integer.parseInt(conditionObjects[0].replace("#","").replace(" ","")));
		nodeList2= conditionFulfillingNodes.get(Integer.parseInt(conditionObjects[1].replace("#","").replace(" ","")));
		}
		// Equality works on the raw operands and ignores any looked-up lists. Every other
		// condition needs both operands in "#n" form, because the loop below iterates nodeList1
		// and nodeList2.
		if (condition==AUGMENTATION_CONDITION.EQUALITY)
			return evaluateEquality(conditionObjects, sDocumentGraph);
		// Every pair of nodes from the two lists is checked; what fulfils the condition is gathered
		// into one list.
		EList fulfillingObjects=new BasicEList();
		for (Object object1 : nodeList1)
			for (Object object2 : nodeList2)
			{
				// The casts require every element of the referenced lists to be an SNode, so
				// results made of relations or annotations cannot serve as operands here.
				node1=(SNode)object1;
				node2=(SNode)object2;
				EList result=null;
				switch (condition) {
				case DOMINATION:
					result= evaluateDomination(node1, node2, sDocumentGraph);
					break;
				case ANNOTATED_DOMINATION:
					// Quotes are dropped from the value, so "SB" in the query is compared as SB.
					result= evaluateAnnotatedDomination(node1, node2, conditionObjects[2], conditionObjects[3].replace("\"", ""), sDocumentGraph);
					break;
				case LEFTSIDEMODIFIER:
					result= checkLeftMostChild(node1, node2, sDocumentGraph);
					break;
				case NPPOSITION:
					result= checkLeftAligned(node1, node2, sDocumentGraph);
					break;
				case PRONOMINALIZATION:
					result= checkIdenticalCoverage(node1, node2, sDocumentGraph);
					break;
				default:
					break;
				}
				// A null result means this pair does not match; an empty list adds nothing either.
				if (result!=null)
					fulfillingObjects.addAll(result);
			}
		return fulfillingObjects;
	}
	
	/**
	 * Collects the dominance relations from dominatingNode to dominatedNode whose annoType
	 * annotation has exactly the value annoValue; other edge kinds are skipped.
	 */
	private EList evaluateAnnotatedDomination(SNode dominatingNode, SNode dominatedNode, String annoType, String annoValue, SDocumentGraph sDocumentGraph)
	{
		EList<Edge> connectingEdges=null;
		EList<SDominanceRelation> fulfillingStructs=new BasicEList<SDominanceRelation>();
		connectingEdges= sDocumentGraph.getEdges(dominatingNode.getSId(), dominatedNode.getSId());
		for (Edge edge : connectingEdges) 
		{
			if(edge instanceof SDominanceRelation)
			{
				SAnnotation sAnnotation=((SDominanceRelation)edge).getSAnnotation(annoType);
				if(sAnnotation!=null&&annoValue.equals(sAnnotation.getSValue()))
				fulfillingStructs.add((SDominanceRelation)edge);
			}
		}
		return fulfillingStructs;
	}
	
	/**
	 * Both nodes must be structured nodes. Their overlapped tokens are sorted into text order, and
	 * node1's tokens are returned only if both sequences hold the same tokens. Example: both
	 * covering t3,t4 gives [t3,t4], while t3 against t3,t4 fails on size and gives null.
	 */
	private EList checkIdenticalCoverage(SNode node1, SNode node2, SDocumentGraph sDocumentGraph)
	{
		EList<SToken> node1List=null;
		EList<SToken> node2List=null;
		
		SDocumentStructureAccessor accessor= new SDocumentStructureAccessor();
		node1List= accessor.getSTokensSortedByText(accessor.getSTextualOverlappedTokens((SStructuredNode)node1));
		node2List= accessor.getSTokensSortedByText(accessor.getSTextualOverlappedTokens((SStructuredNode)node2));
		if(node1List.size()!=node2List.size())
		{
			return null;
		}
		
		for (SNode node : node1List) 
		{
			// Sizes are equal here, so each token is compared by identity with the token at its
			// position in the other list.
			if(node2List.get(node1List.indexOf(node))!=node)
			{
				return null;
			}
		}
		return node1List;
	}
	
	/**
	 * Both nodes must be spans. node1 is returned when both spans begin at the same token in text
	 * order, otherwise null.
	 */
	private EList checkLeftAligned(SNode node1, SNode node2, SDocumentGraph sDocumentGraph)
	{
		EList nodeList=null;
		SDocumentStructureAccessor accessor= new SDocumentStructureAccessor();
		if(accessor.getSTokensSortedByText(accessor.getSTextualOverlappedTokens((SSpan)node1)).get(0)==
				accessor.getSTokensSortedByText(accessor.getSTextualOverlappedTokens((SSpan)node2)).get(0))
		{
			nodeList=new BasicEList();
			nodeList.add(node1);
		}
		return nodeList;
	}
	
	/**
	 * For a span parent, the list holds childNode only when it is the span's first token in text
	 * order. A structure parent always yields an empty list and any other node kind null, and
	 * neither adds anything to the result.
	 */
	private EList checkLeftMostChild(SNode parentNode, SNode childNode, SDocumentGraph sDocumentGraph)
	{
		SDocumentStructureAccessor accessor= new SDocumentStructureAccessor();
		EList nodeList=null;
		if(parentNode instanceof SSpan)
		{
			nodeList= new BasicEList();
			if(childNode==accessor.getSTokensSortedByText(accessor.getSTextualOverlappedTokens((SSpan)parentNode)).get(0))
			{
				nodeList.add(childNode);
			}			
		}
		else if(parentNode instanceof SStructure)
		{
			nodeList= new BasicEList();			
		}
		return nodeList;
	}
	
	/**
	 * Every dominance relation between the pair counts, whatever its annotations.
	 */
	private EList<SDominanceRelation> evaluateDomination(SNode dominatingNode, SNode dominatedNode, SDocumentGraph sDocumentGraph)
	{
		EList<Edge> connectingEdges=null;
		EList<SDominanceRelation> fulfillingStructs=new BasicEList<SDominanceRelation>();
		connectingEdges= sDocumentGraph.getEdges(dominatingNode.getSId(), dominatedNode.getSId());
		for (Edge edge : connectingEdges) 
		{
			if(edge instanceof SDominanceRelation)
			{
				fulfillingStructs.add((SDominanceRelation)edge);
			}
		}
		return fulfillingStructs;
	}
	
	
	/**
	 * Example: "tok = "Haus"" splits into tok and the quoted "Haus". The quoted side supplies the
	 * value Haus and the other side the type, so each token whose overlapped text is Haus is
	 * returned. If neither side is quoted, the list stays empty.
	 */
	private EList evaluateEquality(String[] conditionObjects, SDocumentGraph sDocumentGraph)
	{
		EList fulfillingObjects=new BasicEList();
		SDocumentStructureAccessor docStructAccessor= new SDocumentStructureAccessor();
		docStructAccessor.setSDocumentGraph(sDocumentGraph);
		String sValue=null;
		int typeIndex=-1;
		if(conditionObjects[1].startsWith("\"")&&conditionObjects[1].endsWith("\""))
		{
			sValue=conditionObjects[1].substring(1, conditionObjects[1].length()-1);
			typeIndex=0;
		}
		else
		{
			if(conditionObjects[0].startsWith("\"")&&conditionObjects[0].endsWith("\""))
			{
			sValue=conditionObjects[0].substring(1, conditionObjects[0].length()-1);
			typeIndex=1;
			}
		}
		
		if(sValue!=null)
		{
			// The type is matched with contains, in the order tok, span, struct, so a type such as
			// tokens is handled as tok.
			if(conditionObjects[typeIndex].contains("tok"))
			{
				for (SToken tok : sDocumentGraph.getSTokens()) 
				{
					if(docStructAccessor.getSOverlappedText(tok).equals(sValue))
					{
						fulfillingObjects.add(tok);
					}
					
				}
				return fulfillingObjects;
			}
			else if(conditionObjects[typeIndex].contains("span"))
			{
				for (SSpan span : sDocumentGraph.getSSpans()) 
				{
					if(docStructAccessor.getSOverlappedText(span).equals(sValue))
					{
						fulfillingObjects.add(span);
					}
					
				}
				return fulfillingObjects;
				
			}
			else if(conditionObjects[typeIndex].contains("struct"))
			{
				for (SStructure struct : sDocumentGraph.getSStructures()) 
				{
					if(docStructAccessor.getSOverlappedText(struct).equals(sValue))
					{
						fulfillingObjects.add(struct);
					}
					
				}
				return fulfillingObjects;
			}
			else
			{
				// Any other type is an annotation name, matched exactly against the document
				// graph's own annotations, not its nodes' annotations; the list then holds
				// SAnnotation objects.
				for (SAnnotation sAnnotation : sDocumentGraph.getSAnnotations()) 
				{
					if(sAnnotation.getSName().equals(conditionObjects[typeIndex])&&sAnnotation.getSValue().equals(sValue))
					{
						fulfillingObjects.add(sAnnotation);
					}
				}
				return fulfillingObjects;
			}
		}
		return fulfillingObjects;
	}


	/**
	 * The getters return the live fields, so changes made through them affect later parse calls.
	 */
	public EList<String[]> getAugmentationConditions() {
		return augmentationConditions;
	}


	public Hashtable<AUGMENTATION_CONDITION, EList<String []>> getAugmentationCondition() {
		return augmentationCondition;
	}


	public EList<EList<SNode>> getConditionFulfillingNodes() {
		return conditionFulfillingNodes;
	}


	public EList<AUGMENTATION_CONDITION> getAugmentationConditionTypes() {
		return augmentationConditionTypes;
	}
}
