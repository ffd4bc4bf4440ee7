# Importer of the plain-text format: one document per file of the corpus folder.
import codecs
import os

from de.calbezo.german.korpling.saltnpepper.salt import SaltFactory


class PythonImporter:
    # the Java module, handed to the first instance and read by every later one
    module = None

    def PythonImporter(self, module):
        PythonImporter.module = module

    def corpusPath(self):
        return PythonImporter.module.getCorpusDefinition().getCorpusPath().toFileString()

    def importCorpusStructure(self, corpusGraph):
        path = self.corpusPath()
        corpus = SaltFactory.eINSTANCE.createSCorpus()
        corpus.setSName(os.path.basename(os.path.normpath(path)))
        corpusGraph.addSCorpus(corpus)
        for name in sorted(os.listdir(path)):
            if os.path.isfile(os.path.join(path, name)):
                document = SaltFactory.eINSTANCE.createSDocument()
                document.setSName(name)
                corpusGraph.addSDocument(corpus, document)
        return corpusGraph

    def start(self, document):
        textFile = codecs.open(self.corpusPath() + "/" + document.getSName(), "r", "utf-8")
        try:
            text = textFile.read()
        finally:
            textFile.close()
        documentGraph = SaltFactory.eINSTANCE.createSDocumentGraph()
        documentGraph.createSTextualDS(text)
        document.setSDocumentGraph(documentGraph)
        return documentGraph
