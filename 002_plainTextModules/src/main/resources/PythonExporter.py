# Exporter of the plain-text format: writes each document's text to a file of its name.
import codecs
import os


class PythonExporter:
    # the Java module, handed to the first instance and read by every later one
    module = None

    def PythonExporter(self, module):
        PythonExporter.module = module

    def corpusPath(self):
        return PythonExporter.module.getCorpusDefinition().getCorpusPath().toFileString()

    def exportCorpusStructure(self, corpusGraph):
        if not os.path.isdir(self.corpusPath()):
            os.makedirs(self.corpusPath())

    def start(self, document):
        text = document.getSDocumentGraph().getSTextualDSs().get(0).getSText()
        textFile = codecs.open(self.corpusPath() + "/" + document.getSName(), "w", "utf-8")
        try:
            textFile.write(text)
        finally:
            textFile.close()
